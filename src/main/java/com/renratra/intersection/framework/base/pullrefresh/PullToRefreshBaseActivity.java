/*
 * Base screen that loads one data object of type D through a pull-to-refresh layout, switching
 * between a content area and an empty, loading or error view. onCreate builds the views, may start
 * a refresh and may read a cached copy of the data; subclasses run the request in refresh() and
 * report back through onLoadSuccess or onLoadFailed. A successful result is written to the cache
 * under cacheKey(), and a cached copy is sent to onCacheLoaded. mHandler delivers the delayed
 * refresh, the focus request and the cache message, and onDestroy clears it before the views are
 * released.
 */
package com.renratra.intersection.framework.base.pullrefresh;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.pullrefresh.header.DefaultClassicsHeader;
import com.renratra.intersection.views.CommonEmptyView;
import com.google.gson.reflect.TypeToken;
import com.rent.zona.baselib.ThreedPool.ThreadManager;
import com.rent.zona.baselib.cache.CacheManagerFactory;
import com.rent.zona.baselib.cache.Query;
import com.rent.zona.baselib.configs.LibConfigs;
import com.rent.zona.baselib.log.LibLogger;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.baselib.utils.GsonFactory;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.utils.CommonHandler;
import com.rent.zona.commponent.views.WebErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class PullToRefreshBaseActivity<D> extends BaseActivity
        implements CommonHandler.MessageHandler, WebErrorView.WebErrorViewClickListener, OnRefreshListener {
    /**
     * Message code used to send a cached object from the cache task to handleMessage.
     */
    private static final int MSG_LOAD_CACHE_FINISHED = 1000;
    protected ViewGroup mContentRootView;
    protected CommonEmptyView mEmptyView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    private boolean mAutoRefresh = true;
    /**
     * Minimum age in milliseconds of the header's last update before onCreate starts an automatic
     * refresh; 0 lets any positive age refresh.
     */
    protected long mDefaultAutoRefreshTime = 0;
    private boolean isDefaultLoadCache = true;
    private String mEmptyText;
    protected final CommonHandler mHandler = new CommonHandler(this);
    /**
     * Posted once the content root is found, so the root is offered as a focusable view after
     * layout setup.
     */
    private final Runnable mRequestFocus = new Runnable() {
        public void run() {
            mContentRootView.focusableViewAvailable(mContentRootView);
        }
    };
    /**
     * Passed to CommonEmptyView.showEmpty; -1 is the value used when no image resource is set.
     */
    private int mEmptyResId = -1;

    /**
     * Returning -1 means no extra layout; any other value is inflated and inserted as child 0 of
     * content_root.
     */
    public int getCusContentView() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int resId = getLayoutResId();
        // A getLayoutResId() of 0 or less falls back to the shared pull_refresh_layout.
        setContentView(resId > 0 ? resId : R.layout.pull_refresh_layout);

        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);

        if (getCusContentView() != -1) {
            ViewGroup view = (ViewGroup)findViewById(R.id.content_root);
            if (view != null) {
                // Index 0 matters: setContentShown treats the child at index 0 as the content to
                // show or hide.
                view.addView(View.inflate(this, getCusContentView(), null), 0);
            }
        }

        mEmptyView = (CommonEmptyView) findViewById(R.id.empty);
        // An empty view from the layout wins; otherwise one is created only when
        // useDefaultEmptyView() allows it, and the screen starts in its loading state.
        if (mEmptyView == null && useDefaultEmptyView()) {
            ensureContent();
            mEmptyView = createDefaultEmptyView();
            showLoading();
        } else if (mEmptyView != null) {
            mEmptyView.getErrorView().setErrorViewClickListener(this);
            mEmptyView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mEmptyText)) {
                mEmptyView.setEmptyText(mEmptyText);
            }
        }


        // Only pull-down refresh is used; pulling it triggers onRefresh, which calls refresh().
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(this);

        if (TextUtils.isEmpty(mEmptyText)) {
            mEmptyText = getString(R.string.cube_views_load_more_loaded_empty);
        }

        ensureContent();

        if (mSmartRefreshLayout != null) {
            RefreshHeader refreshHeader = forRefreshHeader();
            if (refreshHeader != null) {
                mSmartRefreshLayout.setRefreshHeader(refreshHeader);
            }

            long lastUpdateTime = 0;
            if (mSmartRefreshLayout.getRefreshHeader() != null && mSmartRefreshLayout.getRefreshHeader() instanceof DefaultClassicsHeader) {
                lastUpdateTime = ((DefaultClassicsHeader)mSmartRefreshLayout.getRefreshHeader()).getLastUpdeTime();
            }


            // Example: with mDefaultAutoRefreshTime 60000 and a last update 30000 ms ago, 30000 >
            // 60000 is false, so no refresh starts; a time of 0 means no recorded update and
            // always refreshes. Posting through mHandler runs the refresh after onCreate returns.
            if (mAutoRefresh && (lastUpdateTime == 0 || (System.currentTimeMillis() - lastUpdateTime) > mDefaultAutoRefreshTime)) {
                mHandler.postDelayed(() -> {
                    triggerRefresh(true, true);
                }, 0);
            }
        }

        if (isDefaultLoadCache) {
            tryLoadCache();
        }
        // Makes the content root visible even when no refresh or cache load has started.
        mContentRootView.setVisibility(View.VISIBLE);

    }

    /**
     * With autoRefresh and an empty view that should be used, the loading view is shown and
     * refresh() is called directly; with autoRefresh but no such view, the layout's own auto
     * refresh runs, which reaches refresh() through onRefresh. Without autoRefresh, the loading
     * view is always shown, so an empty view must exist.
     */
    public void triggerRefresh(boolean autoRefresh, boolean needEmptyView) {
        if(autoRefresh && mSmartRefreshLayout != null) {
            if (mEmptyView != null&& needEmptyView) {
                showLoading();
                refresh();
            } else {
                mSmartRefreshLayout.autoRefresh();
            }
        } else {
            showLoading();
            refresh();
        }
    }

    /**
     * Does nothing when cacheKey() is null or empty; otherwise the stored JSON is read
     * synchronously inside the task and decoded as getCacheDataType().
     */
    protected void tryLoadCache() {
        final String cacheKey = cacheKey();
        if (!TextUtils.isEmpty(cacheKey)) {
            ThreadManager.getInstance().executeUiTask(new Runnable() {
                @Override
                public void run() {
                    Query<String> query = new Query<String>(CacheManagerFactory.getDefault(), cacheKey);
                    String json = query.querySync();
                    if (json != null) {
                        D data = GsonFactory.getDefault().fromJson(json, getCacheDataType());
                        if (data != null) {
                            //notify main thread
                            Message message = Message.obtain(mHandler, MSG_LOAD_CACHE_FINISHED, data);
                            mHandler.sendMessage(message);
                        }
                    }
                }
            }, this);
        }
    }

    /**
     * Serialises the data with the same Gson instance used for reading, under the same key, so
     * tryLoadCache can decode it later.
     */
    protected void trySaveCache(final D data) {
        final String cacheKey = cacheKey();
        if (!TextUtils.isEmpty(cacheKey)) {
            ThreadManager.getInstance().addUiTask(new Runnable() {
                @Override
                public void run() {
                    String json = GsonFactory.getDefault().toJson(data);
                    CacheManagerFactory.getDefault().setCacheDataSync(cacheKey, json);
                }
            });
        }
    }

    /**
     * Decides only the empty view's visibility; the content view is handled by setContentShown.
     */
    protected void updateEmptyViewShown() {
        if (mEmptyView != null ) {
            if (isDataEmpty()) {
                // show empty view
                showEmpty();
            } else {
                // hide empty view
                mEmptyView.setVisibility(View.GONE);
            }
        }
    }

    protected void showEmpty() {
        showEmpty(null);
    }

    /**
     * A null or empty message falls back to mEmptyText, which onCreate sets to a default string
     * when nothing else was given. Requires mEmptyView to be non-null.
     */
    protected void showEmpty(String postMessage) {
        if (!TextUtils.isEmpty(postMessage)) {
            mEmptyView.setEmptyText(postMessage);
        } else {
            mEmptyView.setEmptyText(mEmptyText);
        }

        mEmptyView.showEmpty(mEmptyResId);
    }

    /**
     * Shows either the content at index 0 or the empty view, never both; with no empty view only
     * the content's visibility changes.
     */
    private void setContentShown(boolean shown) {
        ensureContent();
        View emptyView = this.mContentRootView.getChildAt(0);

        if (this.mEmptyView == null) {
            emptyView.setVisibility(shown ? View.VISIBLE : View.GONE);
        } else if (shown) {
            this.mEmptyView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            this.mEmptyView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

    }

    /**
     * Looks up content_root once and caches it; throws a RuntimeException when the layout has no
     * such view.
     */
    private void ensureContent() {
        if (mContentRootView == null) {
            ViewGroup contentRootView = (ViewGroup) this.findViewById(R.id.content_root);
            if (contentRootView == null) {
                throw new RuntimeException("Your content must have a ListView whose id attribute is 'android.R.id.list'");
            } else {
                mContentRootView = contentRootView;
                mHandler.post(mRequestFocus);
            }
        }
    }

    /**
     * Clears the text, shows the spinner, hides the content and disables pull refresh until
     * onLoadFinished enables it again.
     */
    protected void showLoading() {
        mEmptyView.setEmptyText(null);
        mEmptyView.showLoading();
        setContentShown(false);
        mSmartRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Returns null when the content root is missing; otherwise adds a full-size empty view to the
     * root, hidden until a state is shown.
     */
    private CommonEmptyView createDefaultEmptyView() {
        if (mContentRootView != null) {
            CommonEmptyView view = new CommonEmptyView(this);
            view.setId(R.id.empty);
            view.getErrorView().setErrorViewClickListener(this);
            view.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mEmptyText)) {
                view.setEmptyText(mEmptyText);
            }
            mContentRootView.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            return view;
        }

        return null;
    }

    /**
     * Walks up from the runtime class to the direct subclass of this class and reads its generic
     * argument, so a subclass declared as extending PullToRefreshBaseActivity<Foo> gets Foo for
     * Gson.
     */
    protected Type getCacheDataType() {
        Class<?> cls = getClass();
        while (cls.getSuperclass() != PullToRefreshBaseActivity.class) {
            cls = cls.getSuperclass();
        }
        Type superType = cls.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return new TypeToken<D>() {
        }.getType();
    }

    /**
     * Defaults to false, so without an override the empty view is hidden after each successful
     * load.
     */
    protected boolean isDataEmpty() {
        return false;
    }

    protected abstract void refresh();

    protected abstract int getLayoutResId();

    protected boolean useDefaultEmptyView() {
        return true;
    }

    protected String cacheKey() {
        return null;
    }

    protected RefreshHeader forRefreshHeader() {
        return null;
    }

    protected void onCacheLoaded(D data) {

    }

    /**
     * Null data is not cached but still finishes the load; content stays hidden only when an empty
     * view exists and isDataEmpty() is true.
     */
    public void onLoadSuccess(D data) {
        if (data != null) {
            trySaveCache(data);
        }
        updateEmptyViewShown();
        setContentShown(mEmptyView == null || !isDataEmpty());
        onLoadFinished(false);
    }

    /**
     * Stops the refresh animation first, then shows either the TaskException description as the
     * empty text or the generic error view; without an empty view the failure goes to
     * ActivityUIHelper instead.
     */
    public void onLoadFailed(Throwable t) {
        onLoadFinished(true);

        if (mEmptyView != null) {
            if (t != null && t instanceof TaskException) {
                TaskException taskException = (TaskException) t;
                showEmpty(taskException.desc);
            } else {
                mEmptyView.showError();
            }
            if (LibConfigs.DEBUG_LOG) {
                LibLogger.w("PullToRefreshBaseListFragment", "onLoadFailed ", t);
            }
            setContentShown(false);
        } else {
            ActivityUIHelper.showFailure(t, this);
        }
    }

    /**
     * Re-enables pull refresh disabled by showLoading, then ends whichever load-more or refresh
     * animation is active, marking it failed when hasError is true.
     */
    protected void onLoadFinished(boolean hasError) {
        mSmartRefreshLayout.setEnableRefresh(true);
        if (mSmartRefreshLayout.getState() == RefreshState.Loading) {
            mSmartRefreshLayout.finishLoadMore(!hasError);
        }
        if (mSmartRefreshLayout.getState() == RefreshState.Refreshing) {
            mSmartRefreshLayout.finishRefresh(!hasError);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending posts such as the delayed refresh, the focus runnable and a cache message,
        // which would otherwise reach the views nulled below.
        mHandler.removeCallbacksAndMessages(null);
        mContentRootView = null;
        mEmptyView = null;
        mSmartRefreshLayout = null;

        super.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_CACHE_FINISHED:
                D data = (D) msg.obj;
                onCacheLoaded(data);
            default:
                break;
        }
    }

    @Override
    public void onRefreshClicked() {
        triggerRefresh(true, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh();
    }

}
