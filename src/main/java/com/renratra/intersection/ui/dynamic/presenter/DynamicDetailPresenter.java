/*
 * Drives a dynamic's detail screen through mData, a list the view renders with the DynamicEntity
 * header at index 0 followed by top-level comments. initParams must run first: it parses the
 * passed entity, seeds mData and mDynamicId, and then loads the first comment page. Later pages,
 * reply pages, posting a comment, deleting the dynamic and starring it each make one network call
 * on the io scheduler and handle the result on the main thread. Each subscription is registered
 * through addDisposable. Delete, star and comment posting also broadcast an AppBus event whose
 * payload is built by getActionStr.
 */
package com.renratra.intersection.ui.dynamic.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.stetho.common.LogUtil;
import com.renratra.intersection.bus.AppBus;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.entity.RecycleEntity;
import com.renratra.intersection.entity.RefreshType;
import com.renratra.intersection.entity.UserEntity;
import com.renratra.intersection.framework.lsy.FMPresenter;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.dynamic.adapter.DynamicDetailAdapter;
import com.renratra.intersection.ui.dynamic.contract.DynamicDetailView;
import com.renratra.intersection.ui.dynamic.entity.DynamicCommentEntity;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class DynamicDetailPresenter extends FMPresenter<DynamicDetailView> {
    /**
     * getData returns this same list, so the view draws whatever these callbacks leave in it.
     */
    private List<RecycleEntity> mData = new ArrayList<>();
    /**
     * Comment page size; a page that comes back with exactly 10 items tells the view there may be
     * another page.
     */
    private final int PAGE_SIZE=10;
    /**
     * Offset of the next comment page. It resets to 0 on any load that is not LOADMORE and grows
     * by PAGE_SIZE after each successful load.
     */
    private int mOffset=0;
    private int mDynamicId=0;
    /**
     * Comment id from the caller, sent with every detail and reply request; it stays "" when none
     * was given.
     */
    private String mCommentId="";
    /**
     * Larger friend_id of the first two comments from the last non-LOADMORE load, sent with the
     * following detail requests.
     */
    private String mDepId="";

    public DynamicDetailPresenter () {
    }

    /**
     * An empty string or an unparsable entity shows the error view and returns before any request
     * is made. Otherwise the parsed entity becomes the temporary header until the server copy
     * replaces it.
     */
    public void initParams(String entityStr,String commentId) {
        DynamicEntity entity=null;
        if(!TextUtils.isEmpty(entityStr)){
            entity=JSON.parseObject(entityStr,DynamicEntity.class);
        }

        if(entity==null){
            //展示错误信息
            mView.showDataErrView();
            return;
        }

        //处理动态话题
        mData.add(entity);
        mDynamicId=entity.getP_id();

        if(!TextUtils.isEmpty(commentId)){
            mCommentId=commentId;
        }

        // FIRST is the only mode that wraps the request in the view's loading binding.
        netGetDetailAndComment(RefreshType.FIRST);
    }

    public int getDynamicId() {
        return mDynamicId;
    }

    public List<RecycleEntity> getData() {
        return mData;
    }


    public void netGetDetailAndComment(RefreshType isRefresh){
        //加载动态的具体数据
        if(isRefresh!=RefreshType.LOADMORE){
            mOffset=0;
        }
        // Sends the dynamic id, the current user id, the page size and mOffset, then the constants
        // 1 and 0, then mCommentId and mDepId.
        Observable<TResponse<Object>> observable = CommonServiceFactory.getsInstance()
                .fastJsonService()
                .getDynamicDetailAndComment(mDynamicId, App.getInstance().getUser_2().getUser_id()
                        , PAGE_SIZE,mOffset,1
                        ,0
                        ,mCommentId,mDepId);

        Observable<TResponse<Object>> modelObservable=null;
        if(isRefresh==RefreshType.FIRST){
            //首次加载默认加载loading
            modelObservable=observable.compose(mView.bindLoading());
        }
        else{
            modelObservable=observable;
        }

        // A one-slot array lets the io-thread map step hand the parsed header to the main-thread
        // subscriber, because anonymous classes can only capture effectively final locals.
        DynamicEntity[] entity=new DynamicEntity[1];

        this.addDisposable(modelObservable
                .subscribeOn(Schedulers.io())
                .map(new Function<TResponse<Object>, List<DynamicCommentEntity>>() {
                    @Override
                    public List<DynamicCommentEntity> apply(TResponse<Object> data) throws Exception {
                        // The response data is serialized back to JSON and read twice: once as the
                        // DynamicEntity header and once for its "comment" array. A failed response
                        // or a null header throws TaskException, which routes to the error
                        // consumer.
                        if(data.isSuccess()){
                            String json=JSON.toJSONString(data.data);
                            JSONObject obj=JSON.parseObject(json);
                            LogUtil.d(json);
                            entity[0]=JSON.parseObject(json,DynamicEntity.class);
                            if(entity[0]==null){
                                throw new TaskException(0,"获取数据错误");
                            }
                            List<DynamicCommentEntity> list=JSON.parseArray(obj.getString("comment"),
                                                                            DynamicCommentEntity.class);
                            return list;
                        }
                        else{
                            throw new TaskException(0,data.msg);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DynamicCommentEntity>>() {
                    @Override
                    public void accept(List<DynamicCommentEntity> entities) throws Exception {
                        // Runs initChild on each comment so its reply cursor matches the children
                        // delivered with it.
                        if(entities.size()>0){
                            for (DynamicCommentEntity comment:entities){
                                comment.initChild();
                            }
                        }
                        if(isRefresh!=RefreshType.LOADMORE){
                            // For example, if the first two comments have friend ids 120 and 87,
                            // mDepId becomes "120". With one comment it is that comment's id, and
                            // with none it is "".
                            if(entities.size()>1){
                                //处理评论的第一条和第二条ID数据
                                DynamicCommentEntity entityFirst;
                                DynamicCommentEntity entitySecond;
                                entityFirst=entities.get(0);
                                entitySecond=entities.get(1);
                                mDepId=""+((entityFirst.getFriend_id()>entitySecond.getFriend_id())?entityFirst.getFriend_id():entitySecond.getFriend_id());
                            }
                            else if(entities.size()>0){
                                mDepId=entities.get(0).getFriend_id()+"";
                            }
                            else{
                                mDepId="";
                            }
                            // A first or refresh load discards every old entry and starts again
                            // with the fresh header.
                            mData.clear();
                            mData.add(entity[0]);

                        }
                        else{
                            // LOADMORE swaps in the new header where a type-1 entry already sits
                            // at index 0, and otherwise inserts it at the front. The new page is
                            // then appended after the existing comments.
                            if(mData.size()>0&&mData.get(0).getViewType()==1){
                                mData.set(0,entity[0]);
                            }
                            else{
                                mData.add(0,entity[0]);
                            }
                        }
                        // The offset advances by the full page size even when fewer comments came
                        // back, so after the first page mOffset is 10.
                        mOffset+=PAGE_SIZE;
                        mData.addAll(entities);

                        //处理返回的数据
                        mView.handleCommentData(mData.size()>1
                                                                        ,entities.size()==PAGE_SIZE);
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //展示错误信息
                        mView.handleCommentsErr();
                        mView.showNetErr();
                    }
                })
        );
    }

    /**
     * 查询所有的子评论
     * @param startPage 起始位置
     * @param pageSize 每页加载的条数
     * @param sortType 排序类型
     * @param position 当前评论的position
     * @param entity 当前被点击的实体..用于显示数据
     * @param onShowNumberChange 子评论加载完成后的回调
     */
    public void netGetChildComment (int startPage, int pageSize
                                    , int sortType
                                    , int position
                                    , DynamicCommentEntity entity
                                    , DynamicDetailAdapter.OnShowNumberChange onShowNumberChange) {

        //设置dep_id 大的那条ID
        String dep_id="";
        // dep_id is set only when there are at least two children. With zero or one child it stays
        // "", unlike initChild, which uses a single child's id. getChildren never returns null, so
        // the null check always passes.
        if(entity.getChildren()!=null&&entity.getChildren().size()>1){
            DynamicCommentEntity tmpEntity=entity.getChildren().get(0).getFriend_id()
                                            >entity.getChildren().get(1).getFriend_id()
                                            ?entity.getChildren().get(0):entity.getChildren().get(1);
            dep_id=""+tmpEntity.getFriend_id();
        }
        // Sends mDynamicId and the current user id, the constants 0 and 0, then pageSize,
        // startPage, sortType, mCommentId and dep_id. The loading binding is applied on every
        // call.
        this.addDisposable(CommonServiceFactory.getsInstance()
                .fastJsonService()
                .getDynamicChildComment(mDynamicId,App.getInstance().getUser_2().getUser_id()
                                        ,0
                                        ,0
                                        ,pageSize,startPage,sortType
                                        ,mCommentId,dep_id)
                .compose(mView.bindLoading())
                .map(new Function<TResponse<Object>, List<DynamicCommentEntity>>() {
                    //请求不成功时返回空列表
                    @Override
                    public List<DynamicCommentEntity> apply(TResponse<Object> data) throws Exception {
                        List<DynamicCommentEntity> tmpEntities;
                        if (data.isSuccess()) {
                            //查找所有的子评论
                            JSONObject obj = JSON.parseObject(JSON.toJSONString(data.data));
                            JSONArray array=obj.getJSONArray("comment");
                            // Replies are read only when the "comment" array holds exactly one
                            // element, taken from that element's "children". Any other size yields
                            // an empty list.
                            if(array.size()==1){
                                String json = array.getJSONObject(0).getString("children");
                                tmpEntities = JSON.parseArray(json, DynamicCommentEntity.class);
                            }
                            else{
                                tmpEntities=new ArrayList<>();
                            }
                        } else {
                            tmpEntities = new ArrayList<>();
                        }
                        return tmpEntities;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DynamicCommentEntity>>() {
                    @Override
                    public void accept(List<DynamicCommentEntity> entities) throws Exception {
                        // Advances the parent's reply cursor by the number received, so an offset
                        // of 2 plus 10 replies becomes 12. The replies are not added to children
                        // here; they go only to the optional onShowNumberChange callback.
                        entity.setOffset(entity.getOffset()+entities.size());
                        if (onShowNumberChange != null)
                            onShowNumberChange.onShowNumberChange(entity, entities);
                        mView.handleCommentChildSuccess(position);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showNetErr();
                    }
                }));
    }

    /**
     * 发布评论
     */
    public void netReleaseComment(String content, DynamicCommentEntity commentAt
                                    , @Nullable DynamicCommentEntity commentParent
                                    ,int posiiton){
        // With commentAt null the comment targets the dynamic itself and an empty friend id is
        // sent. Otherwise commentAt's friend_id identifies the comment being answered.
        this.addDisposable(CommonServiceFactory.getsInstance()
                .fastJsonService()
                .releaseComment(App.getInstance().getUser_2().getUser_id()+""
                                ,mDynamicId+""
                                ,content
                                ,commentAt==null?"":(commentAt.getFriend_id()+""))
                .compose(mView.bindLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> data) throws Exception {
                        if (data.isSuccess()) {
                            //数据发送成功后进行本地插入操作
                            UserEntity user= App.getInstance().getUser_2();
                            DynamicCommentEntity entityTmp=null;
                            entityTmp=new DynamicCommentEntity();
                            entityTmp.setUser_id(user.getUser_id());
                            entityTmp.setCommentContent(content);
                            entityTmp.setAuthStatus(user.getAuthStatus());
                            entityTmp.setGiveCount(0);
                            entityTmp.setNickname(TextUtils.isEmpty(user.getNickname())?user.getPhone():user.getNickname());
                            entityTmp.setAuthStatus(user.getAuthStatus());
                            entityTmp.setAvatar(user.getAvatar());
                            entityTmp.setCreate_time("1秒前");
                            //更新该动态的评论数量
                            if(mData.size()>0&&mData.get(0).getViewType()==1){
                                // Increments the header's comment count and broadcasts it. For
                                // example, dynamic 42 going from 4 to 5 comments posts
                                // {"p_id":42,"num":5}.
                                DynamicEntity dy=(DynamicEntity) mData.get(0);
                                dy.setCommentNumber(dy.getCommentNumber()+1);
                                //发布动态评论
                                AppBus.post(AppEventType.Dynamic_Comment,getActionStr(dy.getCommentNumber()));
                            }
                            //开始进行插入相应的数据
                            if(commentAt==null){
                                //如果at为空说明直接评论的动态
                                //在首个位置进行数据的插入操作
                                mData.add(1,entityTmp);
                            }
                            else{
                                //插入在相应的位置  //同时将子评论总数加一
                                List<DynamicCommentEntity> parentChildren;
                                //如果父级数据不为空说明此条数据为二级评论..并针对于二级评论进行相应的评论
                                if(commentParent!=null){
                                    // A reply to a sub-comment goes into the parent's children
                                    // list, and the parent's total is incremented. replyNickName
                                    // is the nickname of the sub-comment answered.
                                    parentChildren=commentParent.getChildren();
                                    entityTmp.setReplyNickName(commentAt.getNickname());
                                    commentParent.setSubCommentTotalNum(commentParent.getSubCommentTotalNum()+1);
                                }
                                else{
                                    //否则为一级评论
                                    parentChildren=commentAt.getChildren();
                                    // A direct reply to a top-level comment raises that comment's
                                    // own reply total.
                                    commentAt.setSubCommentTotalNum(commentAt.getSubCommentTotalNum()+1);
                                    entityTmp.setReplyNickName(commentAt.getNickname());
                                }
                                // The new reply goes to the front of the children list so it
                                // appears first.
                                parentChildren.add(0,entityTmp);
                            }
                            // The position is passed back so the view can refresh the affected
                            // row.
                            mView.handleCommentSuccess(posiiton);
                        } else {
                            // When the server rejects the comment, its message is shown and
                            // nothing is inserted locally.
                            mView.showToast(data.msg);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showNetErr();
                    }
                }));
    }

    /**
     * 删除当前动态
     */
    public void netDelDynamic(){
        // The server message is shown as a toast whatever the outcome. On success, Dynamic_Delete
        // carries only {"p_id":id}, because -1 drops the num field, and the view is then told to
        // close out the dynamic.
        this.addDisposable(CommonServiceFactory.getsInstance()
                .fastJsonService()
                .deleteCircle(mDynamicId+"",App.getInstance().getUser_2().getUser_id()+"")
                .compose(mView.bindLoading())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> data) throws Exception {
                        mView.showToast(data.msg);
                        if(data.isSuccess()){
                            //发布一条删除动态的事件
                            AppBus.post(AppEventType.Dynamic_Delete,getActionStr(-1));
                            //通知界面删除动态
                            mView.handleDelDynamic();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showNetErr();
                    }
                }));
    }

    /**
     * 对当前动态进行点赞
     */
    public void netStarDynamic(DynamicEntity data, DynamicDetailAdapter.OnLikeErr onLikeErr) {
        // The action code comes from data.getUserIsGive(): 1 sends 1 and any other value sends 2.
        // The same value picks the failure toast and is broadcast as num on success. onLikeErr is
        // invoked without a null check on both failure paths, so callers must pass one.
        this.addDisposable(CommonServiceFactory.getsInstance()
                .fastJsonService()
                .starCircleOfFriend(App.getInstance().getUser_2().getUser_id()+""
                                        , 1
                                        ,data.getP_id()+""
                                        , data.getUserIsGive()==1?1:2//操作类型 1 点赞 2 取消点赞
                                        , "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TResponse<Object>>() {
                    @Override
                    public void accept(TResponse<Object> data1) throws Exception {
                        if(!data1.isSuccess()) {
                            if(data.getUserIsGive()==1)
                                mView.showToast("点赞失败");
                            else
                                mView.showToast("取消点赞失败");

                            //发送错误信息通知
                            onLikeErr.onLikeErr();
                        }
                        else{
                            //发送点赞成功通知
                            AppBus.post(AppEventType.Dynamic_Star,getActionStr(data.getUserIsGive()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showNetErr();
                        //发送点赞错误信息
                        onLikeErr.onLikeErr();
                    }
                }));
    }

    /**
     * 判断是不是我的动态
     * @return
     */
    public boolean isMyDynamic(){
        // Returns false when there is no type-1 header at index 0. Otherwise it compares the
        // header's user_id with the logged-in user's id.
        if(mData.size()<1||mData.get(0).getViewType()!=1){
            return false;
        }
        DynamicEntity entity= (DynamicEntity) mData.get(0);
        return entity!=null&&entity.getUser_id()==App.getInstance().getUser_2().getUser_id();
    }

    /**
     * Builds the event payload by string concatenation, where -1 means leave out num. For example,
     * mDynamicId 42 with 3 gives {"p_id":42,"num":3}, and with -1 gives {"p_id":42}.
     */
    private String getActionStr(int data) {
        String json="{\"p_id\":"+mDynamicId;
        if(data!=-1){
            json+=",\"num\":"+data;
        }
        json+="}";
        return json;
    }
}
