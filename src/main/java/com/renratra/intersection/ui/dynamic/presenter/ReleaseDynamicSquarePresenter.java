/*
 * Collects media, location, anonymity and a type for a new post, then sends it in two network
 * steps. release checks the inputs, and combineNet runs a single chain on an io thread. If there
 * is media, addHeaderAndParams packs it into a multipart form and netUploadMime uploads it. The
 * comma-joined ids that come back go to netRelease together with the text. Images are rewritten as
 * PNG files in the storage cache, while a selection whose first item has mime type 2 sends one
 * file, compressed with SiliCompressor when over VIDEO_SIZE. On success a RELEASE_CIRCLE_SQUARE
 * event goes out on the app bus, and DynamicListPresenter answers it with a refresh.
 */
package com.renratra.intersection.ui.dynamic.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.ImageInfo;
import com.renratra.intersection.framework.lsy.FMPresenter;
import com.renratra.intersection.manager.MyLocationManager;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.dynamic.contract.ReleaseDynamicSquareView;
import com.renratra.intersection.utils.BitmaoUtils;
import com.renratra.intersection.utils.FileSizeUtil;
import com.iceteck.silicompressorr.SiliCompressor;
import com.luck.picture.lib.entity.LocalMedia;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReleaseDynamicSquarePresenter extends FMPresenter<ReleaseDynamicSquareView> {
    /**
     * Media picked for the post, in order. The first item's mime type decides how the whole list
     * is uploaded.
     */
    private List<LocalMedia> mReleaseMediaData = new ArrayList<>();
    private boolean mIsAnonymous = false;
    /**
     * Address text shown to the user and the value sent as the lng field. Both stay empty until
     * changeLocation runs.
     */
    private String mLocationStr = "", mLocationLng = "";
    /**
     * Post type, "1" unless initParams sets another. release applies different input checks to "1"
     * and "2".
     */
    private String mType = "1";
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes. Larger files are compressed, and the result must fit
     * this limit too.
     */
    private final int VIDEO_SIZE = 10 * 1024 * 1024;

    public ReleaseDynamicSquarePresenter() {
    }

    public void initParams(String type) {
        mType = type;
        mView.initViewByType(mType);
    }

    public void changeLocation(String address, String lngValue) {
        mLocationStr = address;
        mLocationLng = lngValue;
        mView.updateLocationView(address);
    }

    public void onAddPicVideo(List<LocalMedia> medias) {
        // A null or empty pick is ignored, so the view is not told of an empty addition.
        if (medias == null || medias.size() <= 0) return;
        mReleaseMediaData.addAll(medias);
        mView.onAddMediaData();
    }

    public void onDeleteMineData(int position) {
        // Out-of-range positions are ignored instead of throwing.
        if (position < 0 || position >= mReleaseMediaData.size()) return;
        mReleaseMediaData.remove(position);
        mView.onMimeDataDelete(position);
    }

    public List<LocalMedia> getMimeData() {
        return mReleaseMediaData;
    }

    public void changeAnonymous() {
        mIsAnonymous = !mIsAnonymous;
        mView.updateAnonymousView(mIsAnonymous);
    }

    public int getMimeType() {
        // Only the first item is checked; the result is 0 when nothing is selected.
        if (mReleaseMediaData.size() > 0) return mReleaseMediaData.get(0).getMimeType();
        return 0;
    }

    public String getType() {
        return mType;
    }

    public String getLocationStr() {
        return mLocationStr;
    }

    public void release(final String content) {
        // Type "2" needs at least one media item, and type "1" needs media or non-blank text. Any
        // other type goes straight to the network.
        if ("2".equals(mType) && mReleaseMediaData.size() == 0) {
            mView.showToast("请选择至少一张图片或者一个视频");
            return;
        }
        if ("1".equals(mType) && (mReleaseMediaData.size() == 0 && TextUtils.isEmpty(content.trim()))){
            mView.showToast("发布的动态的文字、图片或视频不能全部为空");
            return;
        }
        combineNet(content);
    }

    //============================ 网络请求 函数======================================
    private void combineNet(final String content) {
        // subscribeOn below puts this body and the map step on an io thread. That keeps the
        // compression and the blocking upload and release calls off the main thread.
        addDisposable(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Without media an empty id string is emitted, so the release is sent with no
                // attachments.
                if (mReleaseMediaData.size() == 0) {
                    e.onNext("");
                } else {
                    MultipartBody.Builder builder = addHeaderAndParams();
                    //视频压缩失败则结束
                    if (builder == null) {
                        // A null builder means compression failed and a toast was already shown.
                        // Completing without an item skips the release request.
                        e.onComplete();
                        return;
                    }
                    // netUploadMime emits ids only when the upload succeeds. If it fails, a toast
                    // is shown and the onComplete below ends the chain without a release.
                    netUploadMime(e, builder);
                }
                e.onComplete();
            }
        }).compose(mView.bindLoading()).subscribeOn(Schedulers.io()).map(new Function<String, TResponse>() {
            @Override
            public TResponse apply(String ids) throws Exception {
                // Runs once per emitted id string and blocks until the release response arrives.
                return netRelease(ids, content);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TResponse>() {
            @Override
            public void accept(TResponse tResponse) throws Exception {
                // Posted before the view handles the result, so DynamicListPresenter reloads its
                // first page.
                AppBus.post(new AppEvent(AppEventType.RELEASE_CIRCLE_SQUARE));
                mView.handleRelease(tResponse.msg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Only a TaskException is cast; an exception without a message falls through to
                // the plain toast.
                if (throwable instanceof TaskException) {
                    mView.showToast(((TaskException) throwable).getDesc());
                } else {
                    mView.showToast(throwable.getMessage());
                }
            }
        }));
    }

    //添加头和body
    private MultipartBody.Builder addHeaderAndParams() {
        //取出图片的地址
        List<String> pathList = new ArrayList<>();
        for (int i = 0; i < mReleaseMediaData.size(); i++) {
            pathList.add(mReleaseMediaData.get(i).getPath());
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Mime type 2 uploads only the first path, with a type part of 1. A file whose size cannot
        // be read counts as 0 and is sent uncompressed.
        if (getMimeType() == 2) {
            File realFile = new File(pathList.get(0));
            long size = 0;
            try {
                size = FileSizeUtil.getFileSize(realFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //大于10M进行压缩
            if (size > VIDEO_SIZE) {
                // Compressed output is written to the storage cache. Null means compression failed
                // or the result is still too large.
                realFile = compressVideo(realFile.getPath(), App.getStorageCache().getPath());
                if (realFile == null) {
                    return null;
                }
            }
            builder.addFormDataPart("type", "1");
            builder.addFormDataPart("images[]",
                    realFile.getName(),
                    RequestBody.Companion.create(realFile
                            , MediaType.Companion.parse("application/octet-stream")));
        } else {
            for (int i = 0; i < pathList.size(); i++) {
                // Index plus the current millis keeps file names apart within one release, e.g.
                // index 1 gives release_1 followed by the millis digits.
                File file = new File(App.getStorageCache().getPath() +
                        "/release_" + i + System.currentTimeMillis() + ".png");
                Bitmap bitmap = BitmapFactory.decodeFile(pathList.get(i));
                // Files that cannot be decoded are skipped and add no parts.
                if (bitmap == null) {
                    continue;
                }
                BitmaoUtils.qualityCompress(bitmap, file);
                // The bitmap is recycled as soon as it is written, which frees its pixels before
                // the next image is decoded.
                bitmap.recycle();
                // Each image adds its own type part next to its file part, so three images give
                // six parts.
                builder.addFormDataPart("type", "0");
                builder.addFormDataPart("images[]",
                        file.getName(),
                        RequestBody.Companion.create(file
                                , MediaType.Companion.parse("application/octet-stream")));
            }
        }
        return builder;
    }

    private void netUploadMime(final ObservableEmitter<String> emitter, MultipartBody.Builder builder) {
        // the services answer on their own io thread: wait for the ids here, as the caller's chain needs them
        CommonServiceFactory.getsInstance().commonService().imgUpload(builder.build())
                .blockingSubscribe(new Consumer<TResponse<ImageInfo>>() {
                               @Override
                               public void accept(TResponse<ImageInfo> imageInfoTResponse) throws Exception {
                                   // A failed status or missing data throws only when a message is
                                   // present. The TaskException then reaches the error consumer
                                   // below.
                                   if (imageInfoTResponse.status.equalsIgnoreCase("n") || imageInfoTResponse.data == null) {
                                       if (!TextUtils.isEmpty(imageInfoTResponse.msg)) {
                                           throw new TaskException(0, imageInfoTResponse.msg);
                                       }
                                   }
                                   // Ids are joined with commas and the trailing comma is cut,
                                   // e.g. ids 5 and 8 give "5,8".
                                   StringBuilder idSb = new StringBuilder();
                                   final List<ImageInfo.SrcBean> srcBeans = imageInfoTResponse.data.getSrc();
                                   for (int i = 0; i < srcBeans.size(); i++) {
                                       idSb.append(srcBeans.get(i).getId()).append(",");
                                   }
                                   String ids = idSb.toString();
                                   if (ids.endsWith(",")) {
                                       ids = ids.substring(0, ids.length() - 1);
                                   }
                                   // Emits on combineNet's emitter on this same thread, before
                                   // that method's onComplete runs.
                                   emitter.onNext(ids);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   if (throwable instanceof TaskException) {
                                       mView.showToast(((TaskException) throwable).getDesc());
                                   } else {
                                       mView.showToast(throwable.getMessage());
                                   }
                               }
                           }
                );
    }

    private TResponse netRelease(String ids, String content) {
        // A one-slot array lets the anonymous consumer hand the response back to this method's
        // return.
        final TResponse[] response = new TResponse[1];
        // The location text sent is city·address, e.g. city A and address B give "A·B". It is
        // empty when no address was chosen.
        String city = MyLocationManager.getInstance().getLocation().getCity();
        // blockingSubscribe: the answer is read right below, so wait for it (the service answers on its io thread)
        CommonServiceFactory.getsInstance().commonService().releaseCircle(
                App.getInstance().getUser_2().getUser_id() + "", mType, content, ids
                , mLocationLng, mIsAnonymous ? "1" : "0", (TextUtils.isEmpty(mLocationStr) ? "" : city + "·" + mLocationStr)
        ).blockingSubscribe(new Consumer<TResponse<Object>>() {
            @Override
            public void accept(TResponse<Object> responses) throws Exception {
                response[0] = responses;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Any failure of the release call shows the same generic network toast.
                mView.showToast("网络不给力，请再试~");
            }
        });
        return response[0];
    }

    private File compressVideo(String absolutePath, String internalStorageDir) {
        String path;
        try {
            // Compresses into internalStorageDir and returns the path of the output file.
            path = SiliCompressor.with(mView.getContext()).compressVideo(absolutePath, internalStorageDir);
            File realFile = new File(path);
            long size = 0;
            try {
                size = FileSizeUtil.getFileSize(realFile);
            } catch (Exception e) {
                // If the size cannot be read it stays 0, so the file is still returned after the
                // toast.
                mView.showToast("视频地址位置没找到，请重试!");
                e.printStackTrace();
            }
            // The compressed file must also fit within VIDEO_SIZE, otherwise null ends the upload.
            if (size > VIDEO_SIZE) {
                mView.showToast("视频太大，请重新选择视频!");
                return null;
            }
            return realFile;
        } catch (URISyntaxException e) {
            mView.showToast("压缩失败，请重试!");
            e.printStackTrace();
            return null;
        }
    }
}
