/*
 * Comment record that fastjson fills through its setters and that a recycler list renders, nesting
 * its replies in a children list of the same type. After parsing, initChild must run so that
 * subDepId and offset describe the replies already delivered. The presenter then sends those
 * values as the cursor when it asks for more replies, and it advances offset by each page it gets
 * back. getViewType reports 2 whatever was set, and this is how the presenter tells comments apart
 * from the header entry, which has type 1.
 */
package com.renratra.intersection.ui.dynamic.entity;

import com.renratra.intersection.entity.RecycleEntity;

import java.util.ArrayList;
import java.util.List;

public class DynamicCommentEntity implements RecycleEntity {
    public final static int SHOW_NUMBER_DEFAULT = 1;
    public final static int Children_Page_Size = 10;
    private String replyNickName;
    private int friend_id;
    private int m_id;
    private int parent_id;
    private int parents_id;
    private String nickname;
    private String avatar;
    private String commentContent;
    private int user_id;
    private String create_time;
    private int viewType;
    private int giveCount;
    private int authStatus;
    private int subCommentTotalNum;
    private List<DynamicCommentEntity> children;
    private int giveStatus;
    private int showNum = SHOW_NUMBER_DEFAULT;//显示子评论的条数
    /**
     * Holds the larger friend_id of the first two loaded children, as text, or "" when there are
     * none.
     */
    private String subDepId="";
    /**
     * Counts the children already loaded and is used as the paging position for reply requests.
     */
    private int offset=0;

    /**
     * For example, children with friend ids [57, 42] give subDepId "57" and offset 2, one child
     * [9] gives "9" and 1, and null gives "" and 0. A non-null empty list leaves subDepId
     * unchanged and sets offset to 0.
     */
    public void initChild(){
        if(children==null) {
            subDepId="";
            offset=0;
            return;
        }
        if(children.size()==1){
            subDepId=""+children.get(0).getFriend_id();
        }
        else if(children.size()>1){
            // Only the first two children are compared, so an id at index 2 or later never becomes
            // subDepId.
            if(children.get(0).getFriend_id()>children.get(1).getFriend_id()){
                subDepId=""+children.get(0).getFriend_id();
            }else{
                subDepId=""+children.get(1).getFriend_id();
            }
        }
        offset=children.size();
    }

    /**
     * 子评论是否含有更多数据
     * @return
     */
    private boolean hasMoreData(){
        if(children==null) return false;
        return children.size() < subCommentTotalNum;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getSubDepId() {
        return subDepId;
    }

    public void setSubDepId(String subDepId) {
        this.subDepId = subDepId;
    }

    public int getGiveStatus() {
        return giveStatus;
    }

    public void setGiveStatus(int giveStatus) {
        this.giveStatus = giveStatus;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(int friend_id) {
        this.friend_id = friend_id;
    }

    public int getSubCommentTotalNum() {
        return subCommentTotalNum;
    }

    public void setSubCommentTotalNum(int subCommentTotalNum) {
        this.subCommentTotalNum = subCommentTotalNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getM_id() {
        return m_id;
    }

    public void setM_id(int m_id) {
        this.m_id = m_id;
    }

    public int getParents_id() {
        return parents_id;
    }

    public void setParents_id(int parents_id) {
        this.parents_id = parents_id;
    }

    public int getGiveCount() {
        return giveCount;
    }

    public void setGiveCount(int giveCount) {
        this.giveCount = giveCount;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Creates an empty list on first access so callers can insert replies directly. After this
     * call, initChild sees an empty list rather than null.
     */
    public List<DynamicCommentEntity> getChildren() {
        if(children==null){
            children=new ArrayList<>();
        }
        return children;
    }

    public void setChildren(List<DynamicCommentEntity> children) {
        this.children = children;
    }

    public int getShowNum() {
        return showNum;
    }

    public void setShowNum(int showNum) {
        this.showNum = showNum;
    }

    public String getReplyNickName() {
        return replyNickName;
    }

    public void setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
    }

    @Override
    public int getViewType() {
        // The stored viewType is ignored here, and every comment reports 2.
        return 2;
    }

    @Override
    public void setViewType(int viewType) {
        this.viewType=viewType;
    }
}
