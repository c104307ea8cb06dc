// Stand-in for the not-served BQMM (com.melink) SDK: event types.
package com.melink.bqmmsdk.support.stats;

public class EventConstants {

    public enum EventType {
        viewEmoji
    }
}
