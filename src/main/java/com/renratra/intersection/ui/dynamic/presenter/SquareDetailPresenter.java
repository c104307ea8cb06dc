/*
 * Loads one post's details for SquareDetailView and toggles the current user's like on it.
 * initParams reads the post id and an optional comment id from the launching Intent and starts
 * netGetDetail. netGetDetail parses the response data into a DynamicEntity on a background thread
 * and passes it to handleDetail. netStar changes the entity locally through updateStar before
 * sending the request. If the request fails, it calls updateStar again to undo the change.
 */
package com.renratra.intersection.ui.dynamic.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.renratra.intersection.framework.lsy.FMPresenter;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.dynamic.contract.SquareDetailView;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SquareDetailPresenter extends FMPresenter<SquareDetailView> {
    /**
     * Post id from the Intent's squareId extra, or 0 when the extra is absent.
     */
    private int mSquareId = 0;
    private String mCommentId = "";//通过评论点击进入时带有评论id，请求详情时用上

    public void initParams(Intent intent) {
        mSquareId = intent.getIntExtra("squareId", 0);
        mCommentId = intent.getStringExtra("commentId");
        //请求动态详情
        netGetDetail();
    }

    public String getCommentId() {
        return mCommentId;
    }

    //============================ 网络请求 函数======================================
    public void netGetDetail() {
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().
                getDynamicDetailAndComment(mSquareId, App.getInstance().getUser_2().getUser_id(),
                        1, 0, 1, 0, mCommentId, "")
                .subscribeOn(Schedulers.io())
                .compose(mView.bindLoading())
                .map(new Function<TResponse<Object>, DynamicEntity>() {
                    @Override
                    public DynamicEntity apply(TResponse<Object> tResponse) throws Exception {
                        // A non-success response becomes a TaskException. Like any other failure
                        // it ends in showNetErr, and its message is not shown.
                        if (!tResponse.isSuccess()) {
                            throw new TaskException(0, tResponse.msg);
                        }
                        // data is serialized and parsed again to turn the generic response object
                        // into a DynamicEntity.
                        return JSON.parseObject(JSON.toJSONString(tResponse.data), DynamicEntity.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<DynamicEntity>() {
                    @Override
                    public void accept(DynamicEntity entity) throws Exception {
                        mView.handleDetail(entity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showNetErr();
                    }
                }));
    }

    public void netStar(final DynamicEntity entity) {
        // The like is applied before the request, so the view updates without waiting for the
        // network.
        updateStar(entity);
        // The action is read after the local toggle: 1 when the entity is now liked and 2 when it
        // is not. For example, liking an unliked post sends 1.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService()
                .starCircleOfFriend(App.getInstance().getUser_2().getUser_id() + "", 1, entity.getP_id() + "", entity.getUserIsGive() == 1 ? 1 : 2, "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                               // Success needs no work, since the entity already holds the new
                               // state.
                               @Override
                               public void accept(TResponse<Object> response) throws Exception {
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Toggling again restores the count and flag from before the
                                // request. The toast is then chosen from that restored state.
                                updateStar(entity);
                                if (entity.getUserIsGive() == 1)
                                    mView.showToast("点赞失败");
                                else
                                    mView.showToast("取消点赞失败");
                            }
                        }));
    }

    /**
     * Flips userIsGive between 1 and 0 and moves giveNumber by one to match, e.g. 1 like while
     * liked becomes 0 likes, not liked. Any value other than 1 counts as not liked.
     */
    private void updateStar(DynamicEntity entity) {
        if (entity.getUserIsGive() == 1) {
            entity.setGiveNumber(entity.getGiveNumber() - 1);
            entity.setUserIsGive(0);
        } else {
            entity.setGiveNumber(entity.getGiveNumber() + 1);
            entity.setUserIsGive(1);
        }
        mView.updateStarView(entity.getUserIsGive() == 1, entity.getGiveNumber());
    }
}
