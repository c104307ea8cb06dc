/*
 * Callbacks the dynamic detail presenter uses to report comment pages, comment errors, bad input
 * data, posted comments, loaded replies and deletion.
 */
package com.renratra.intersection.ui.dynamic.contract;

import com.renratra.intersection.framework.lsy.FMView;

public interface DynamicDetailView extends FMView {

    //处理返回的详情和评论数据
    void handleCommentData(boolean has_comment, boolean has_next_page);
    //评论发生异常
    void handleCommentsErr();

    void showDataErrView();

    void handleCommentSuccess(int position);

    void handleCommentChildSuccess(int position);

    void handleDelDynamic();
}
