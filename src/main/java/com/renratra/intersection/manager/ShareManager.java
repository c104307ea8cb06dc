/*
 * Shows a bottom-sheet dialog with a QR code built from the given url, plus rows for sharing that
 * image or saving it. The share and save handlers are attached only inside the QR encoding
 * callback, so until the bitmap exists those rows do nothing. Each such tap runs its action, then
 * dismisses the dialog and recycles the bitmap. When the activity is a BaseActivity, the encoding
 * subscription is handed to it. The close icon only dismisses.
 */
package com.renratra.intersection.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratra.intersection.R;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.third.WeChatUtils;
import com.rent.zona.baselib.configs.FilePathConfig;
import com.rent.zona.baselib.utils.FileHelper;
import com.rent.zona.commponent.helper.ActivityUIHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ShareManager {

    public static void showInviteDialog(final Activity activity, final String url) {
        final Dialog dialog = new Dialog(activity, R.style.YYDialog_BottomDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_invite, null, false);
        dialog.setContentView(view);
        ImageView ivclose = view.findViewById(R.id.iv_close);
        TextView tvSave = view.findViewById(R.id.tv_save);
        ImageView ivCode = view.findViewById(R.id.iv_two_code);
        LinearLayout llCircle = view.findViewById(R.id.ll_circle);
        LinearLayout llWeChat = view.findViewById(R.id.ll_wechat);
        LinearLayout llQQ = view.findViewById(R.id.ll_qq);
        // Encoding errors reach an empty consumer, and the dialog stays open without a QR image or
        // working share rows.
        Disposable disposable = QRCodeManager.encodeQRCode(url, 280, 0xff000000).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(final Bitmap bitmap) throws Exception {
                if (null != ivCode) {
                    ivCode.setImageBitmap(bitmap);
                }
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The QQ row shares this listener but has no case, so tapping it only
                        // dismisses the dialog and recycles the bitmap.
                        switch (v.getId()) {
                            case R.id.ll_circle:
                                WeChatUtils.getInstance().shareBitmap(activity, bitmap, WeChatUtils.ShareType.CIRCLE);

                                break;
                            case R.id.ll_wechat:
                                WeChatUtils.getInstance().shareBitmap(activity, bitmap, WeChatUtils.ShareType.FRIEND);
                                break;
                            case R.id.tv_save:
                                // The path is the image cache directory plus a name derived from
                                // the url and ".jpg". The boolean result chooses between the two
                                // toasts.
                                if (FileHelper.saveBitmapToFile(bitmap, FilePathConfig.getImageCacheDir(activity) + FileHelper.getFileNameByUrl(url) + ".jpg")) {
                                    ActivityUIHelper.toast("保存成功", activity);
                                } else {
                                    ActivityUIHelper.toast("保存失败", activity);
                                }
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                        // Runs after every handled tap. The bitmap cannot be drawn after recycle,
                        // which is why the dialog is dismissed first.
                        bitmap.recycle();
                    }
                };
                tvSave.setOnClickListener(listener);
                llCircle.setOnClickListener(listener);
                llWeChat.setOnClickListener(listener);
                llQQ.setOnClickListener(listener);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        // Other Activity types keep the subscription only in this local variable.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addDisposable(disposable);
        }
        ivclose.setOnClickListener(new View.OnClickListener() {
            // Closing only dismisses. The bitmap is recycled only by the share, save and QQ taps.
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        // Places the dialog at the bottom with the slide animation, full screen width and its
        // content's height.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            //自由调整
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        dialog.show();

    }
}
