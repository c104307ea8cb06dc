package com.renratra.intersection.ui.account.entity;

import java.util.List;

/**
 * A label group of /api/label/list (e.g. 个人标签, 兴趣爱好) with its labels in sonArr; a group and its
 * labels carry the same fields as a grid label.
 */
public class LabelListBean extends LabelEntity {
    /**
     * This is null until set, so readers must allow for a missing list as well as an empty one.
     */
    private List<SonArrBean> sonArr;

    public List<SonArrBean> getSonArr() {
        return sonArr;
    }

    public void setSonArr(List<SonArrBean> sonArr) {
        this.sonArr = sonArr;
    }

    /**
     * One label of a group; type 1 means the user has chosen it.
     */
    public static class SonArrBean extends LabelEntity {
    }
}
