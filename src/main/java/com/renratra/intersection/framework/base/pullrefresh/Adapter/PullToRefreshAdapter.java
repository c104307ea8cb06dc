/*
 * Contract for a list adapter fed by paged results: a refresh swaps in a page's items, a load-more
 * appends them, and callers can test for or clear an empty list.
 */
package com.renratra.intersection.framework.base.pullrefresh.Adapter;

import com.renratra.intersection.framework.base.pullrefresh.bean.PageListDto;

import java.util.List;

/**
 * 当前页面　下拉刷新 上啦加载 post　page类
 */
public interface PullToRefreshAdapter<T> {

    public void replaceAllItems(PageListDto<T> pageListDto);

    public void add(PageListDto<T> pageListDto);

    public void add(List<T> dataList);

    /**
     * 判断数据是否为空
     */
    public boolean isDataEmpty();

    /**
     * 清空数据
     */
    public void clear();

}
