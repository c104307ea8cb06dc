package com.renratra.intersection.ui.chat.entity;

/**
 * An entry of the ride list (/api/taShan/list); select is the local multi-select mark.
 */
public class RideEntity {
    private String tsId;
    private boolean select;

    public String getTsId() {
        return tsId;
    }

    public void setTsId(String tsId) {
        this.tsId = tsId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
