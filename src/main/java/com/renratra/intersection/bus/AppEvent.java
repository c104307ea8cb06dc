/*
 * Immutable pair of an event type and an optional payload, which may be null.
 */
package com.renratra.intersection.bus;

/**
 * 总线事件: 类型加一份可选数据; 文本数据也可由 getDatas 取得
 */
public class AppEvent {
    private final AppEventType type;
    private final Object objectData;

    public AppEvent(AppEventType type) {
        this(type, null);
    }

    public AppEvent(AppEventType type, Object objectData) {
        this.type = type;
        this.objectData = objectData;
    }

    public AppEventType getType() {
        return type;
    }

    public Object getObjectData() {
        return objectData;
    }

    /**
     * Null unless the payload is text: a String "ok" comes back as is, while an Integer 5 gives
     * null.
     */
    public CharSequence getDatas() {
        return objectData instanceof CharSequence ? (CharSequence) objectData : null;
    }
}
