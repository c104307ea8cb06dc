/*
 * Hosts a reply input bar whose text is broadcast through AppBus on every edit, and lets the user
 * swap between the system soft keyboard and the ValnezoStore emoji keyboard. Which keyboard is
 * open is found by measuring: onWindowFocusChanged records the root layout's bottom once, and each
 * check compares that with the input bar's current bottom. The emoji icon's click handler and a
 * pre-draw listener share mPendingShowPlaceHolder, so the emoji keyboard opens only after the
 * layout shows the soft keyboard gone. Sending posts COMMENT_UPDATE_NEED and finishes, and
 * touching the space view or pressing back closes the keyboards.
 */
package com.renratra.intersection.ui.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valnezo.store.ValnezoStore;
import com.valnezo.store.visible.ui.DTStoreUnicodeEmojiDrawableProvider;
import com.valnezo.store.widget.DTStoreEditView;
import com.valnezo.store.widget.DTStoreKeyboard;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.dt.UnicodeToEmoji;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.views.UITextView;
import com.rent.zona.commponent.helper.ActivityUIHelper;

/**
 * Reply editor that switches between the system soft keyboard and the ValnezoStore emoji keyboard
 * in one input bar. It finds which one is open by how far the input bar has been pushed above the
 * bottom of the root layout.
 */
public class SquareCommentReplyActivity extends BaseActivity {
    @BindView(R.id.mKeyboard)
    DTStoreKeyboard mKeyboard;
    @BindView(R.id.expre_linear)
    LinearLayout mExpreLinear;
    @BindView(R.id.et_comment)
    DTStoreEditView mEtContent;
    @BindView(R.id.expre_iv)
    ImageView mIvExpre;
    @BindView(R.id.tv_send)
    UITextView mTvSend;
    @BindView(R.id.et_empty)
    DTStoreEditView mEtEmpty;

    /**
     * Set when the emoji keyboard should open once the soft keyboard has finished closing; the
     * pre-draw listener in initDTView reads it and clears it.
     */
    private boolean mPendingShowPlaceHolder;

    /**
     * Shared scratch rect for getGlobalVisibleRect calls, so its contents hold only for the call
     * that just filled it.
     */
    private Rect mRect = new Rect();
    @BindView(R.id.ll_root)
    LinearLayout mLlRoot;
    @BindView(R.id.space)
    View space;
    /**
     * Zero until the first focus gain, so any distance check before then comes out negative and
     * reports no soft keyboard.
     */
    private int mScreenHeight;
    /**
     * Pixel slack: the input bar must sit more than 180 px above the root bottom, or above the
     * emoji keyboard by that much, before the soft keyboard counts as open.
     */
    private final int DISTANCE_SLOP = 180;

    /**
     * A type of 2 starts with focus on the input bar, and any other value shows the emoji keyboard
     * at once.
     */
    public static void launch(Activity activity, int type, CharSequence text, String hint) {
        Intent intent = new Intent(activity, SquareCommentReplyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("text", text);
        intent.putExtra("hint", hint);
        activity.startActivity(intent);
        openAnimVertical(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_square_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Defaults to 1 when the extra is absent, which takes the emoji-keyboard branch below.
        int type = getIntent().getIntExtra("type", 1);
        CharSequence originText = getIntent().getCharSequenceExtra("text");
        String originHint = getIntent().getStringExtra("hint");
        mEtContent.setHint(originHint);
        if (!TextUtils.isEmpty(originText)) {
            mEtContent.setText(originText);
        }

        initDTView();
        // Send starts disabled for null, empty or whitespace-only prefill, the same rule the
        // watcher uses; for example "  " trims to "" and disables it.
        if (TextUtils.isEmpty(originText) || TextUtils.isEmpty(originText.toString().trim())) {
            mTvSend.setEnabled(false);
        } else {
            mTvSend.setEnabled(true);
        }

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mTvSend.setEnabled(false);
                } else {
                    mTvSend.setEnabled(true);
                }
                // Every change broadcasts the whole current text, not just the edited part.
                AppBus.post(new AppEvent(AppEventType.COMMENT_REPLAY_CHANGE, s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        if (type == 2) {
            mExpreLinear.setFocusable(true);
            mExpreLinear.requestFocus();

        } else {
            mKeyboard.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void finish() {
        super.finish();
        closeAnimVertical(this);
    }

    @OnClick({R.id.expre_iv, R.id.tv_send})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Empty text shows a toast and keeps the screen open; otherwise listeners are told
                // to refresh comments and the activity closes.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    ActivityUIHelper.toast("请完成评论", this);
                    break;
                }
                AppBus.post(new AppEvent(AppEventType.COMMENT_UPDATE_NEED));
                finish();
                break;
            case R.id.expre_iv:
                // Three-way toggle: emoji keyboard shown → switch to soft input; soft keyboard
                // shown → hide it and set the pending flag so the pre-draw listener opens the
                // emoji keyboard later; neither → open the emoji keyboard directly. The icon then
                // shows which keyboard the next tap brings.
                if (isDTStoreKeyboardVisible()) {
                    showSoftInput(mEtContent);
                    mIvExpre.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_dt));
                } else if (isKeyboardVisible()) {
                    mPendingShowPlaceHolder = true;
                    hideSoftInput(mEtContent);
                    mIvExpre.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_dt));
                } else {
                    showDTStoreKeyboard();
                    mIvExpre.setImageDrawable(getResources().getDrawable(R.drawable.keyboard));
                }


                break;
            default:
                break;
        }
    }

    /**
     * Registers the keyboard, edit view and emoji drawable source with ValnezoStore's static
     * setup. It then adds the touch and pre-draw listeners that stop the two keyboards from being
     * shown together. UnicodeToEmoji.initPhotos runs before the drawable provider that reads from
     * it is set.
     */
    private void initDTView() {
        mEtContent.setUnicodeEmojiSpanSizeRatio(1.5f);
        ValnezoStore.setKeyboard(mKeyboard);
        UnicodeToEmoji.initPhotos(this);
        ValnezoStore.setEditText(mEtContent);
        ValnezoStore.setupSearchPopupAboveView(mIvExpre, mEtEmpty);
        ValnezoStore.setUnicodeEmojiDrawableProvider(new DTStoreUnicodeEmojiDrawableProvider() {
            @Override
            public Drawable getDrawableFromCodePoint(int codePoint) {
                return UnicodeToEmoji.EmojiImageSpan.getEmojiDrawable(codePoint);

            }
        });

        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the edit view handle the touch as usual; only the icon is
                // reset.
                mIvExpre.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_dt));
                return false;
            }
        });

        // Runs before every draw pass. Returning false cancels that pass, so the next frame is
        // drawn after the keyboard swap made here.
        mEtContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isKeyboardVisible()) { // 软键盘关闭后，才显示表情键盘
                    if (mPendingShowPlaceHolder) {
                        showDTStoreKeyboard();
                        mPendingShowPlaceHolder = false;
                        return false;
                    }
                } else {
                    // The soft keyboard came up while the emoji keyboard was still shown, so the
                    // emoji keyboard is hidden. If the edit view lacks focus, the flag is set
                    // again so the emoji keyboard returns once the soft keyboard closes.
                    if (isDTStoreKeyboardVisible()) {
                        hideDTStoreKeyboard();
                        if (!mEtContent.isFocused()) {
                            mPendingShowPlaceHolder = true;

                        }
                        return false;
                    }
                }
                return true;
            }
        });
        space.setOnTouchListener(getOnTouchListener());
    }

    @Override
    protected boolean needSetStatusBar() {
        return false;
    }

    /**
     * Example: root bottom 1920 and input bar bottom 1200 give a distance of 720. With the emoji
     * keyboard hidden, 720 > 180, so the soft keyboard counts as up. With a 600 px emoji keyboard
     * shown, it needs 720 > 780, so the result is false.
     */
    private boolean isKeyboardVisible() {
        return (getDistanceFromInputToBottom() > DISTANCE_SLOP && !isDTStoreKeyboardVisible())
                || (getDistanceFromInputToBottom() > mKeyboard.getHeight() + DISTANCE_SLOP && isDTStoreKeyboardVisible());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Only the first positive reading is kept, and later focus changes leave that baseline
            // alone.
            if (mScreenHeight <= 0) {
                mLlRoot.getGlobalVisibleRect(mRect);
                mScreenHeight = mRect.bottom;
            }
        }
    }

    private int getDistanceFromInputToBottom() {
        return mScreenHeight - getInputBottom();
    }

    /**
     * Screen-space bottom of the input bar, which rises as a keyboard pushes the layout up.
     */
    private int getInputBottom() {
        mExpreLinear.getGlobalVisibleRect(mRect);
        return mRect.bottom;
    }

    private boolean isDTStoreKeyboardVisible() {
        return mKeyboard.isKeyboardVisible();
    }

    private void showDTStoreKeyboard() {
        mKeyboard.showKeyboard();
    }

    private void hideDTStoreKeyboard() {
        mKeyboard.hideKeyboard();
    }

    //软键盘
    private void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 0);
    }

    private void hideSoftInput(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Closes whichever keyboards are open. The soft keyboard is hidden through mKeyboard's window
     * token, which belongs to the same window as the edit view.
     */
    private void closeKeyboard() {
        if (isDTStoreKeyboardVisible()) hideDTStoreKeyboard();
        if (isKeyboardVisible()) hideSoftInput(mKeyboard);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with a keyboard open closes it, and the key event still passes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && (isDTStoreKeyboardVisible() || isKeyboardVisible())) {
            closeKeyboard();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Any touch on the space view closes both keyboards and finishes the activity; returning false
     * lets the touch carry on.
     */
    private View.OnTouchListener getOnTouchListener() {
        return new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mIvExpre.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_dt));
                closeKeyboard();
                finish();
                return false;
            }
        };
    }

}
