/*
 * Tells Gson to skip any field that carries the MyExclus annotation, while never excluding a whole
 * class.
 */
package com.renratra.intersection.utils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

/**
 * 序列化时跳过带有 MyExclus 注解的字段
 */

public class CustomExclusionStrategy implements ExclusionStrategy{

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        MyExclus myExclus=f.getAnnotation(MyExclus.class);
        // Only the annotation's presence matters; none of its values are read.
        return (null!=myExclus);
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
