/*
 * Loads a paged feed of DynamicEntity items for DynamicListView and keeps the loaded list in step
 * with app-bus events. getDynamicList fetches one page on an io thread and parses the response's
 * info array. Back on the main thread it replaces or extends mData, then calls handleDynamicData.
 * onAppEvent refreshes after a release and updates the new-message badge from a websocket payload.
 * Delete, star and comment events patch the matching item in mData in place and pass its position
 * to the view. mData is the same list the view gets through getListData, so both paths edit what
 * the view shows.
 */
package com.renratra.intersection.ui.dynamic.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.entity.RefreshType;
import com.renratra.intersection.framework.lsy.FMPresenter;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.dynamic.contract.DynamicListView;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.bus.annotation.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DynamicListPresenter extends FMPresenter<DynamicListView>{
    private final int PAGE_SIZE = 10;
    /**
     * Offset of the next page. Any request other than LOADMORE resets it to 0, and each successful
     * page adds PAGE_SIZE, e.g. 0, then 10, then 20.
     */
    private int mOffset = 0;
    /**
     * p_id of the first item of the last refreshed page, sent with every request. A refresh clears
     * it so the first page goes out with an empty anchor, and LOADMORE pages keep it.
     */
    private String mFirstPId = "";
    private List<DynamicEntity> mData = new ArrayList<>();
    
    public DynamicListPresenter(){}
    
    @Subscribe
    public void onAppEvent(AppEvent event) {
        switch (event.getType()) {
            case RELEASE_CIRCLE_SQUARE:
                getDynamicList(RefreshType.REFRESH);
                break;
            case WS_MSG_DYNAMIC:
                // The payload is parsed before the try, so only the field reads fall back. On
                // failure num drops to 0 while avatar keeps whatever was already read.
                JSONObject jsonObject = JSON.parseObject((String) event.getObjectData());
                int num = 0;
                String avatar = "";
                try {
                    num = jsonObject.getIntValue("num");
                    avatar = jsonObject.getString("avatar");
                } catch (Exception e) {
                    num = 0;
                }
                mView.updateNewMessageView(num, avatar);
                break;
            case Dynamic_Delete:
            case Dynamic_Star:
            case Dynamic_Comment:
                String data = "";
                try {
                    // If the payload is not a String the cast fails and data stays empty, so the
                    // event is dropped at the next check.
                    data = (String) event.getObjectData();
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(data)) return;
                JSONObject object = JSON.parseObject(data);
                int pId = object.getIntValue("p_id");
                num = object.getIntValue("num");
                int position = -1;
                // The first item with the same p_id wins. If none matches, position stays -1 and
                // neither mData nor the view changes.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getP_id() == pId) {
                        position = i;
                        break;
                    }
                }
                if (position != -1 && position < mData.size()) {
                    boolean isRemove = false;
                    switch (event.getType()) {
                        case Dynamic_Star:
                            // A star event that repeats the current state is ignored, so the count
                            // is not changed twice for the same like.
                            if (num == mData.get(position).getUserIsGive()) return;
                            // num 0 withdraws the current user's like: the count drops by one and
                            // their avatar is removed. Any other value adds one and puts their
                            // avatar first.
                            if (num == 0) {
                                mData.get(position).setGiveNumber(mData.get(position).getGiveNumber() - 1);
                                mData.get(position).getGiveUserAvatar().remove(App.getInstance().getUser_2().getAvatar());
                            } else {
                                mData.get(position).setGiveNumber(mData.get(position).getGiveNumber() + 1);
                                mData.get(position).getGiveUserAvatar().add(0, App.getInstance().getUser_2().getAvatar());
                            }
                            mData.get(position).setUserIsGive(num);
                            break;
                        case Dynamic_Comment:
                            mData.get(position).setCommentNumber(num);
                            break;
                        case Dynamic_Delete:
                            isRemove = true;
                            // Removing shifts later items down by one, so handleUpdateData gets
                            // the old position with isRemove true.
                            mData.remove(position);
                            break;
                        default:
                            break;
                    }
                    mView.handleUpdateData(position, isRemove);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the presenter's own list rather than a copy, so the view sees the in-place edits
     * made by onAppEvent and getDynamicList.
     */
    public List<DynamicEntity> getListData() {
        return mData;
    }

    public void initParams(int num, String imgUrl) {
        mView.updateNewMessageView(num, imgUrl);
    }

    public void getDynamicList(final RefreshType type) {
        // REFRESH and FIRST both restart from offset 0 with an empty anchor; only LOADMORE keeps
        // the current paging state.
        if (type != RefreshType.LOADMORE) {
            mOffset = 0;
            mFirstPId = "";
        }
        Observable<TResponse<Object>> observable = CommonServiceFactory.getsInstance().fastJsonService().
                circleOfFriendlList(App.getInstance().getUser_2().getUser_id() + "", "3", PAGE_SIZE, mOffset, mFirstPId);
        // Only FIRST is bound to the view's loading transformer.
        if (type == RefreshType.FIRST) observable = observable.compose(mView.bindLoading());
        addDisposable(observable
                .map(new Function<TResponse<Object>, List<DynamicEntity>>() {
                    @Override
                    public List<DynamicEntity> apply(TResponse<Object> tResponse) throws Exception {
                        if (!tResponse.isSuccess()) {
                            throw new TaskException(0, tResponse.msg);
                        }
                        // data is serialized and parsed again to reach its info field, which holds
                        // the JSON array of entries.
                        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(tResponse.data));
                        String s = jsonObject.getString("info");
                        return JSON.parseArray(s, DynamicEntity.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DynamicEntity>>() {
                               @Override
                               public void accept(List<DynamicEntity> dynamicEntities) throws Exception {
                                   if (type != RefreshType.LOADMORE) {
                                       // On a refresh the new first item becomes the anchor and
                                       // the old items are dropped. An empty page leaves the
                                       // anchor empty.
                                       if (dynamicEntities.size() > 0) mFirstPId = dynamicEntities.get(0).getP_id() + "";
                                       mData.clear();
                                   }
                                   // The offset moves by a full page even when fewer items came
                                   // back.
                                   mOffset += PAGE_SIZE;
                                   mData.addAll(dynamicEntities);
                                   // The first flag says whether anything is loaded at all. The
                                   // second is true only for a full page, e.g. 7 items give false.
                                   mView.handleDynamicData(mData.size() > 0, dynamicEntities.size() == PAGE_SIZE);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The view hears of the failure before any toast. mOffset is not
                                // advanced, so a retry asks for the same page.
                                mView.onGetListErr();
                                if (TextUtils.isEmpty(throwable.getMessage())) return;
                                if (throwable instanceof TaskException) {
                                    mView.showToast(((TaskException) throwable).getDesc());
                                } else {
                                    mView.showToast(throwable.getMessage());
                                }
                            }
                        }));
    }
}
