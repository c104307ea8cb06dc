/*
 * Plain data holder whose field names follow the class_ keys it is filled from; each record
 * carries its own id and a parent id.
 */
package com.renratra.intersection.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One province/city of the area list (/api/area/list and App's built-in copy).
 */
public class CityEntity {
    /**
     * Int fields stay 0 when not set, so a parent id of 0 cannot be told apart from a missing one.
     */
    private int class_id;
    private int class_parent_id;
    private String class_name;
    private int class_type;
    private String class_letter;

    public int getClass_id() {
        return class_id;
    }

    public void setClass_id(int class_id) {
        this.class_id = class_id;
    }

    public int getClass_parent_id() {
        return class_parent_id;
    }

    public void setClass_parent_id(int class_parent_id) {
        this.class_parent_id = class_parent_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public int getClass_type() {
        return class_type;
    }

    public void setClass_type(int class_type) {
        this.class_type = class_type;
    }

    public String getClass_letter() {
        return class_letter;
    }

    public void setClass_letter(String class_letter) {
        this.class_letter = class_letter;
    }

    /** The shown name, i.e. class_name. */
    @JSONField(serialize = false)
    public String getName() {
        // serialize = false keeps this getter out of fastjson output, so serialized JSON carries
        // the value once, under class_name, with no extra name key.
        return class_name;
    }
}
