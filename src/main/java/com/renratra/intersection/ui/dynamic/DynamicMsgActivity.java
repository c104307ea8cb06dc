/*
 * Shows a paged list of interaction messages for the current user and keeps it in step with the
 * server. Pull-to-refresh, load-more and a "more" row in the list all call getData, which pages
 * first through new messages and then switches to old ones once a new page comes back short.
 * Results are parsed from a loosely typed response into mData, the list that the inner adapter
 * reads directly. The title bar's right button clears all messages on the server. A delete event
 * drops every message that belongs to the deleted post. mFromType is passed to each request and
 * picks the detail screen for a tapped row.
 */
package com.renratra.intersection.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renratra.intersection.R;
import com.renratra.intersection.bus.AppEvent;
import com.renratra.intersection.bus.AppEventType;
import com.renratra.intersection.framework.BaseActivity;
import com.renratra.intersection.framework.base.BaseRecyclerViewAdapter;
import com.renratra.intersection.framework.base.BaseViewHolder;
import com.renratra.intersection.net.CommonServiceFactory;
import com.renratra.intersection.ui.App;
import com.renratra.intersection.ui.account.PersonDataActivity;
import com.renratra.intersection.ui.dynamic.entity.DynamicEntity;
import com.renratra.intersection.ui.dynamic.entity.DynamicMsgEntity;
import com.renratra.intersection.utils.DisplayUtil;
import com.renratra.intersection.utils.GlideUtils;
import com.renratra.intersection.views.CircleImageView;
import com.renratra.intersection.views.CommonEmptyView;
import com.renratra.intersection.views.EmptyRecyclerView;
import com.rent.zona.baselib.network.httpbean.TResponse;
import com.rent.zona.baselib.network.httpbean.TaskException;
import com.rent.zona.commponent.bus.annotation.Subscribe;
import com.rent.zona.commponent.helper.ActivityUIHelper;
import com.rent.zona.commponent.views.AppTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DynamicMsgActivity extends BaseActivity {
    /**
     * Comes from the "type" extra, with 1 as the default. It goes to both server calls, and 1
     * opens DynamicDetailActivity where any other value opens SquareDetailActivity.
     */
    private int mFromType=1;
    @BindView(R.id.titlebar)
    AppTitleBar appTitleBar;
    @BindView(R.id.content_rv)
    EmptyRecyclerView contentRv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private DataAdapter mAdapter;

    /**
     * Each request asks for PAGE_SIZE items starting at pageIndex * PAGE_SIZE, so page 2 starts at
     * offset 20.
     */
    private int PAGE_SIZE=10;
    /**
     * Each message type has its own page counter. Both counters are reset on refresh and advanced
     * after every successful page of their type.
     */
    private int mNewPageIndex=0;
    private int mOldPageIndex=0;
    private int mCurrentMsgType=0;//0是 新消息 1是老消息
    private List<DynamicMsgEntity> mData=new ArrayList<>();
    private BaseActivity mActivity;
    /**
     * Adapter position of the row that shows the "more" button. -1 means no row shows it.
     */
    private int mSHowMoreIndex=-1;
    /**
     * Set from the first item of the first non-empty page and sent as the id parameter in later
     * requests for new messages.
     */
    private String mNewId="";
    private String mOldId="";//这两个id用来后面更新list是判断用的
    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_msg;
    }
    /**
     * Starts the screen with the given type stored under "type", which onCreate reads back.
     */
    public static void launch(Context context,int type) {

        Intent intent = new Intent(context, DynamicMsgActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before the title bar and list are set up below, since those fields
        // are null until then.
        ButterKnife.bind(this);
        mActivity=this;
        mFromType=getIntent().getIntExtra("type",1);
        appTitleBar.setBackListener(() -> {
            finish();
            return false;
        });
        appTitleBar.setTitle("消息");
        // The clear button does nothing when the list is empty, so clearMsg only runs when there
        // is something to remove.
        appTitleBar.setRightBar(false, "清空", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mData.size()==0){
                    return;
                }
                clearMsg();
            }
        });
        // Runs while mData is still empty, so the clear text starts in the weak color until a page
        // arrives.
        updateCLearBt();
        initView();
        initData();
    }

    private void initView() {

        contentRv.setLayoutManager(new LinearLayoutManager(this));
        contentRv.setEmptyView(empty);
        mAdapter=new DataAdapter(this,mData);
        contentRv.setAdapter(mAdapter);
        // Refresh restarts paging from new messages. Load-more continues with whichever type and
        // page are current.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false,false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true,false);
            }
        });
    }

    private void initData() {
        getData(true,true);
    }

    /**
     * Builds the request from the current type, its page index and its id. Results are applied to
     * mData on the main thread, and the method can call itself once when the first new-message
     * page is completely empty. isRefresh resets all paging state before the request is built.
     * showLoading is used only for the first load.
     */
    private void getData(boolean isRefresh,boolean showLoading) {
        if(isRefresh){
            mCurrentMsgType=0;
            mNewPageIndex=0;
            mOldPageIndex=0;
            mNewId="";
            mOldId="";
        }
        int index=0;
        String id;
        if(mCurrentMsgType==0) {//取新id或者旧id
            index = mNewPageIndex;
            id=mNewId;
        }else {
            index=mOldPageIndex;
            id=mOldId;
        }

        // The first load shows a blocking indicator. Refresh and load-more rely on the refresh
        // layout's own header and footer.
        if(showLoading){
            showLoadingIndicator();

        }
        // Example: with new messages on page 1 this sends type 0, size 10, offset 10 and mNewId.
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().getDynamicMsg(App.getInstance().getUser_2().getUser_id() + "", mFromType
                , mCurrentMsgType, PAGE_SIZE, index * PAGE_SIZE
                , id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<TResponse<Object>, List<DynamicMsgEntity>>() {
                    @Override
                    public List<DynamicMsgEntity> apply(TResponse<Object> response) throws Exception {
                        // observeOn comes before map, so this check and the JSON parsing run on
                        // the main thread. A failed response becomes a TaskException and goes to
                        // the error consumer instead of the list.
                        if (!response.isSuccess())
                            throw new TaskException(0, response.msg);

                        // response.data is untyped, so it is written back to JSON and read again
                        // as a list of DynamicMsgEntity.
                        return JSON.parseArray(JSON.toJSONString(response.data), DynamicMsgEntity.class);

                    }
                }).subscribe(new Consumer<List<DynamicMsgEntity>>() {
                    @Override
                    public void accept(List<DynamicMsgEntity> data) throws Exception {
                        // The old list is cleared only once the refreshed data arrives, so a
                        // failed refresh leaves the current rows on screen.
                        if(isRefresh){
                            mData.clear();
                        }
                        // The index is computed before the add, from the old size plus the new
                        // count. With 10 rows already shown and 4 new ones arriving, the index is
                        // 10 + 4 - 1 = 13, the last new message. If both lists are empty it comes
                        // out as -1, meaning no row.
                        if(mCurrentMsgType==0&&data.size()<PAGE_SIZE){//表示该加载老消息了
                            mSHowMoreIndex=mData.size()+data.size()-1;
                        }else {
                            mSHowMoreIndex=-1;
                        }
                        if(mCurrentMsgType==0) {//新
                            mNewPageIndex++;
                            // A short new page means the new messages are used up, so later calls
                            // fetch old messages.
                            if(data.size()<PAGE_SIZE){
                                mCurrentMsgType=1;//表示并且加载老消息
                                // If nothing new exists at all, old messages are requested
                                // straight away. Returning here skips the UI finish steps, which
                                // the nested call runs when it completes.
                                if(mData.size()==0&&data.size()==0){//表示连新消息都没有，直接取老消息
                                    getData(false,false);//再取一遍 这次取的就是老消息
                                    return;
                                }

                            }
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                            if(TextUtils.isEmpty(mNewId))
                                mNewId=data.get(0).getId();//取第一个为最新




                        }else {//旧
                            // Old messages are only appended. mSHowMoreIndex was already set back
                            // to -1 above for this type.
                            mOldPageIndex++;
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                            if(TextUtils.isEmpty(mNewId)&&data.size()>0){

                                mNewId=data.get(0).getId();//因为没有请求过新消息 但是取到了老消息 表示不存在新消息 把老消息中的第一个作为最新id
                            }

                        }


                        // Stops the indicator and both refresh animations whichever type was
                        // loaded.
                        updateViewAfterGetData();
                        // A page shorter than PAGE_SIZE disables further load-more, for example 7
                        // items when PAGE_SIZE is 10.
                        smartRefreshLayout.setNoMoreData(data.size() < PAGE_SIZE);
                        updateCLearBt();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors stop the spinners first. An error without a message shows no
                        // toast.
                        updateViewAfterGetData();
                        if(throwable.getMessage()==null)return;
                        if(throwable instanceof TaskException){
                            ActivityUIHelper.toast(((TaskException) throwable).getDesc(),mActivity);
                        }else{
                            ActivityUIHelper.toast(throwable.getMessage(),mActivity);

                        }
                    }
                }));
    }
    /**
     * Asks the server to delete all messages for this user and type. On success it empties the
     * list and sets paging to the old-message type at page 0.
     */
    private void clearMsg() {

        showLoadingIndicator();
        addDisposable(CommonServiceFactory.getsInstance().fastJsonService().clearMsg(App.getInstance().getUser_2().getUser_id() + "", mFromType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<TResponse<Object>>() {
            @Override
            public void accept(TResponse<Object> response) throws Exception {
                hideLoadingIndicator();
                // Throwing inside the success consumer hands the failure to the error consumer,
                // which hides the indicator again and shows the toast.
                if (!response.isSuccess())
                    throw new TaskException(0, response.msg);
               ActivityUIHelper.toast(response.msg,mActivity);
                mData.clear();
                // The type is left at old messages, so a later load-more asks for old messages
                // from offset 0. A refresh puts it back to new messages.
                mCurrentMsgType=1;
                mNewPageIndex=0;
                mOldPageIndex=0;
                mAdapter.notifyDataSetChanged();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadingIndicator();
                if(throwable.getMessage()==null)return;
                if(throwable instanceof TaskException){
                    ActivityUIHelper.toast(((TaskException) throwable).getDesc(),mActivity);
                }else{
                    ActivityUIHelper.toast(throwable.getMessage(),mActivity);

                }
            }
        }));
    }

    /**
     * The clear text is drawn weak when the list is empty and strong otherwise. Callers must run
     * this after mData changes.
     */
    private void updateCLearBt(){
        if(mData.size()==0){
            appTitleBar.setRightTextColor(ContextCompat.getColor(this,R.color.text_weak));
        }else{
            appTitleBar.setRightTextColor(ContextCompat.getColor(this,R.color.text_strong));
        }
    }
    /**
     * Both finish calls are needed because the same path ends a pull-to-refresh and a load-more.
     */
    private void updateViewAfterGetData() {
        hideLoadingIndicator();
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }



    /**
     * Shares the activity's mData list, so every change to mData must be followed by
     * notifyDataSetChanged.
     */
    public class DataAdapter extends BaseRecyclerViewAdapter<DynamicMsgEntity> {

        public DataAdapter(Context context) {
            super(context);
        }

        public DataAdapter(Context context, List<DynamicMsgEntity> data) {
            super(context, data);
        }



        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(DynamicMsgActivity.this).inflate(R.layout.item_dynamic_msg, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            ViewHolder viewHolder=(ViewHolder)holder;
            // Reads from the activity's mData by position rather than from the adapter's own copy,
            // which works because the adapter was built with that same list.
            DynamicMsgEntity entity=mData.get(position);
            GlideUtils.loadRoundImage(mActivity,entity.getAvatar(), viewHolder.headpicCiv,R.drawable.ic_user_icon_default);
            viewHolder.nickNameTv.setText(entity.getNickName());
            viewHolder.timeTv.setText(entity.getTime());
            // Each branch sets both the icon and the text because holders are recycled. An empty
            // comment shows only the heart icon, and a comment shows only its text.
            if(TextUtils.isEmpty(entity.getCommentContent())){
                viewHolder.commentTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dynamic_msg_heart,0,0,0);
                viewHolder.commentTv.setText("");
            }else {
                viewHolder.commentTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                viewHolder.commentTv.setText(entity.getCommentContent());
            }
            // Only the row at mSHowMoreIndex shows the "more" button. Every other row hides it
            // explicitly, so recycled holders do not keep it.
            if(mSHowMoreIndex!=-1&&position==mSHowMoreIndex){
                viewHolder.mLlMore.setVisibility(View.VISIBLE);
            }else {
                viewHolder.mLlMore.setVisibility(View.GONE);
            }
            updatePicView(entity,viewHolder.mFlPic);
            viewHolder.mLlMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For type 1 a DynamicEntity carrying only the post id is built for the detail
                    // screen. The message id is passed alongside it in both branches.
                    if(mFromType==1) {
                        DynamicEntity entity1 = new DynamicEntity();
                        entity1.setP_id(entity.getpId());
                        DynamicDetailActivity.launch(DynamicMsgActivity.this,entity1, entity.getId());
                    }else {
                        SquareDetailActivity.launch(DynamicMsgActivity.this, entity.getpId(),entity.getId());
                    }
                }
            });
            viewHolder.mLlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the next page of the current type. After the switch at a short new
                    // page, that page is old messages.
                    showLoadingIndicator();
                    getData(false,false);
                }
            });
            viewHolder.headpicCiv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonDataActivity.launch(mContext,entity.getUserId());
                }
            });
        }

        /**
         * Clears the container first because holders are recycled. Type 3 shows the content as up
         * to three ellipsized lines of text. Any other type with non-empty content gets a media
         * view, and empty content leaves the container blank.
         */
        private void updatePicView(DynamicMsgEntity entity,ViewGroup vg) {
            vg.removeAllViews();
            if(entity.getDynamicContentType()==3){
                TextView textView=new TextView(mContext);
                textView.setTextSize(13);
                textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_weak));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.text_tip));
                textView.setLines(3);
                textView.setPadding(DisplayUtil.dp2px(mContext,16),DisplayUtil.dp2px(mContext,4)
                        ,DisplayUtil.dp2px(mContext,16),DisplayUtil.dp2px(mContext,4));
                textView.setText(entity.getDynamicContent());
                textView.setGravity(Gravity.CENTER);
                vg.addView(textView);
            }else if(!TextUtils.isEmpty(entity.getDynamicContent())){
                vg.addView(getPicView(entity.getDynamicContent(), entity.getDynamicContentType()));

            }
        }

    }
    /**
     * Builds a media view from a URL. Type 2 loads as an animated GIF, type 1 inflates the video
     * item layout and loads into its thumbnail, and anything else loads as a plain image. Every
     * branch uses the same placeholder and fitCenter options.
     */
    private View getPicView(String url,int fileType){
        if(fileType==2){//gif
            ImageView imageView=new ImageView(mActivity);
            Glide.with(mActivity).asGif().load(url).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter())
                    .into(new CustomTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
                            imageView.setImageDrawable(resource);
                            resource.start();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Glide.with(mActivity).load(url).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter())
                                    .into(imageView);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            imageView.setImageDrawable(placeholder);
                        }
                    });


            return imageView;
        }else if(fileType==1){//video

            // Inflated without a parent, so its root layout params are not applied until
            // updatePicView adds it to the row's frame.
            View videoLayout= LayoutInflater.from(mActivity).inflate(R.layout.item_person_photo_video,null,false);

            ImageView imageView=videoLayout.findViewById(R.id.iv_video_thumb);
            Glide.with(mActivity).load(url).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter())
                    .into(imageView);
            return videoLayout;
        } else{//默认是jpg
            ImageView imageView=new ImageView(mActivity);
            Glide.with(mActivity).load(url).apply(new RequestOptions().placeholder(R.drawable.web_error_icon).fitCenter())
                    .into(imageView);
            return imageView;
        }

    }

    /**
     * Holds one row's views. ButterKnife fills the annotated fields from the row view in the
     * constructor.
     */
    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.headpic_civ)
        CircleImageView headpicCiv;
        @BindView(R.id.nickName_tv)
        TextView nickNameTv;
        @BindView(R.id.comment_tv)
        TextView commentTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.comment_linear)
        LinearLayout commentLinear;
        @BindView(R.id.ll_more)
        LinearLayout mLlMore;
        @BindView(R.id.ll_msg)
        LinearLayout mLlMsg;
        @BindView(R.id.fl_pic)
        FrameLayout mFlPic;
     View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView=itemView;

        }
    }

    /**
     * Handles post deletions. The event payload is a JSON string with a "p_id" field, and every
     * message whose post id matches it is removed.
     */
    @Subscribe
    public void onAppEvent(AppEvent appEvent) {

        if (AppEventType.Dynamic_Delete == appEvent.getType()) {
            String dynamicId="";
            // A payload that is not a String throws here and is ignored, which leaves dynamicId
            // empty so the method returns.
            try {
                dynamicId=(String) appEvent.getObjectData();

            }catch (Exception e){

            }
            if(TextUtils.isEmpty(dynamicId))return;
            JSONObject jsonObject=JSON.parseObject(dynamicId);
            int p_id=jsonObject.getIntValue("p_id");
            List<DynamicMsgEntity> newList=new ArrayList<>();
            // The list is rebuilt rather than edited in place. With p_id 7, all messages for post
            // 7 are removed and the order of the rest is kept.
            for(DynamicMsgEntity entity:mData){
                if(p_id!=entity.getpId())newList.add(entity);
            }
            mData.clear();
            mData.addAll(newList);
            mAdapter.notifyDataSetChanged();

        }

    }
}
