/*
 * Base activity that sets up each page's window, layout and bus registration in onCreate and tears
 * them down in onDestroy. Network and background work go through sendRequest or executeUITask.
 * Both run on the io scheduler, deliver results on the main thread, and add the subscription to
 * one CompositeDisposable that onDestroy clears, so pending callbacks are stopped with the page.
 * bindLoading ties the single progress dialog to a request's lifetime. dispatchTouchEvent hides
 * the soft keyboard when a touch lands outside the focused input field.
 */
package com.renratra.intersection.framework;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.renratra.intersection.R;

import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.framework.base.MyActivityManager;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Activity 基类: 布局由 getLayoutId 给出; 请求在 io 线程发出、主线程回调, 页面销毁时取消;
 * 带 @Subscribe 的方法接收总线事件
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Uses the runtime class name, so log tags name the concrete subclass.
     */
    protected final String TAG = getClass().getSimpleName();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ProgressDialog mLoading;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (needSetStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        if (canTakePhoto()) {
            // Uses request code 0; the grant result arrives in onRequestPermissionsResult, which
            // this class does not override.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
        // A subclass returning 0 or less gets no layout set here and must set its own content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        MyActivityManager.getInstance().addActivity(this);
        AppBus.register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops bus events and clearing the disposables cancels pending requests,
        // both before the window goes away.
        AppBus.unregister(this);
        mDisposables.clear();
        // Dismissing here keeps a still-showing dialog from outliving its window.
        hideLoadingIndicator();
        MyActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * A response whose isSuccess() is false reaches onError as a TaskException with the server's msg.
     */
    public <T extends TResponse<?>> void sendRequest(Observable<T> observable, Consumer<T> onNext,
                                                     Consumer<? super Throwable> onError) {
        addDisposable(observable.subscribeOn(Schedulers.io())
                .map(new Function<T, T>() {
                    @Override
                    public T apply(T response) throws Exception {
                        // Runs on the io thread; throwing turns a server-reported failure into an
                        // onError call carrying the response's code and msg.
                        if (!response.isSuccess()) {
                            throw new TaskException(response.code, response.msg);
                        }
                        return response;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError));
    }

    /**
     * Shows the loading dialog while the request runs.
     */
    public <O> ObservableTransformer<O, O> bindLoading() {
        // Apply it with compose before subscribing.
        return new ObservableTransformer<O, O>() {
            @Override
            public Observable<O> apply(Observable<O> upstream) {
                // doOnSubscribe and doFinally may run on a background thread, so both hop to the
                // UI thread. doFinally covers completion, error and disposal alike.
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoadingIndicator();
                            }
                        });
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingIndicator();
                            }
                        });
                    }
                });
            }
        };
    }

    public void showLoadingIndicator() {
        // A finishing activity cannot show a dialog window, so the call is skipped.
        if (isFinishing()) {
            return;
        }
        // One dialog per activity, created on first use and reused; it is not cancelable, so the
        // user cannot dismiss it with back.
        if (mLoading == null) {
            mLoading = new ProgressDialog(this);
            mLoading.setCancelable(false);
        }
        mLoading.show();
    }

    public void hideLoadingIndicator() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    public void dismissProgress() {
        hideLoadingIndicator();
    }

    /**
     * 点击输入框以外的地方时收起软键盘
     */
    protected boolean needHideKeyboardOnTouchOut() {
        return true;
    }

    /**
     * 状态栏着主题色
     */
    protected boolean needSetStatusBar() {
        return true;
    }

    /**
     * 页面要拍照时, 打开即申请相机和存储权限
     */
    protected boolean canTakePhoto() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so a gesture triggers at most one hide; the event is always
        // passed on, so the touched view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && needHideKeyboardOnTouchOut()) {
            View v = getCurrentFocus();
            if (v != null && isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when the focus is in an input field and the touch falls outside it.
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        // Example: a field visible between top 100 and bottom 200 with a touch at raw y 500 gives
        // true, so the keyboard is hidden.
        return !rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    protected void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideKeyboard(IBinder token) {
        // A view not attached to a window has a null token, and then nothing is done.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs the work off the main thread and hands its result to onNext on the main thread; onError may be null.
     */
    public <T> void executeUITask(Observable<T> observable, Consumer<T> onNext, Consumer<Throwable> onError) {
        addDisposable(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError != null ? onError : new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "executeUITask", throwable);
                    }
                }));
    }

    /**
     * 页面从底部滑入
     */
    public static void openAnimVertical(Activity activity) {
        // Call right after startActivity; the 0 gives the old page no exit animation.
        activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    /**
     * 页面向底部滑出
     */
    public static void closeAnimVertical(Activity activity) {
        // Call right after finish; the 0 gives the page underneath no enter animation.
        activity.overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    public BaseActivity getActivityHelper() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }
}
