// Stand-in for the Tencent IM SDK (imsdk, old TIM v4 API), whose native code cannot run here: in-process, in-memory IM.
package com.tencent.imsdk;

/**
 * The SDK also has a Group type; this stub has no group conversations.
 */
public enum TIMConversationType {
    /** Conversation of a message that has not been sent yet. */
    Invalid,
    C2C,
    /** Friendship notices (SNS tips). */
    System
}
