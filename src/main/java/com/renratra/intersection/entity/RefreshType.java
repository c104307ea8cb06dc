package com.renratra.intersection.entity;

/**
 * Why a list is loaded: the first load (with the loading view), a pull to refresh, or the next page.
 */
public enum RefreshType {
    FIRST,
    REFRESH,
    LOADMORE
}
