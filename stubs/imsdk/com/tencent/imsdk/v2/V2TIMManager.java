/*
 * STAND-IN for the Tencent IM SDK (no served build runs on a JVM): the entry point.
 */
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMManager {
    private static final V2TIMMessageManager MESSAGES = new V2TIMMessageManager();

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGES;
    }

    /** Stand-in only: the messages sent to a user. */
    public static List<V2TIMMessage> sentTo(String userID) {
        return MESSAGES.conversation(userID);
    }
}
