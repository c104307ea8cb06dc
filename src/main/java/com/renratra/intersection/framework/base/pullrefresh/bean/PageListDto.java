package com.renratra.intersection.framework.base.pullrefresh.bean;

import java.util.ArrayList;

/**
 * One page of list data, as handed from a screen's load call to its pull-to-refresh adapter.
 */
public class PageListDto<T> {
    /**
     * May be null; the refresh screens count a null list as an empty page.
     */
    public ArrayList<T> dataList;

    public ArrayList<T> getDataList() {
        return dataList;
    }
}
