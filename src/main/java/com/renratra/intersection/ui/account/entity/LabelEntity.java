/*
 * Mutable bean with one getter and setter per field and no logic of its own; LabelListBean and its
 * SonArrBean extend it, so label groups and the labels inside them share every field here.
 */
package com.renratra.intersection.ui.account.entity;

/**
 * A label shown in a label grid: either a group header (head) or one label of the group p_id;
 * type 1 means chosen. Ids -1/-2 are the local "add"/custom entries.
 */
public class LabelEntity {
    private int id;
    private int p_id;
    private String title;
    private String color;
    /**
     * Defaults to 0 until set; only the value 1, chosen, has a stated meaning.
     */
    private int type;
    private String create_time;
    private String update_time;
    /**
     * Defaults to false, so a bean counts as an ordinary label unless it is marked as a group
     * header.
     */
    private boolean head;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public boolean isHead() {
        return head;
    }

    public void setHead(boolean head) {
        this.head = head;
    }
}
