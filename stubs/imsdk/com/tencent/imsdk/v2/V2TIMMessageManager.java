/*
 * STAND-IN for the Tencent IM SDK: "sends" a message by adding it to the receiver's in-memory
 * conversation; an empty receiver is refused as the SDK refuses it.
 */
package com.tencent.imsdk.v2;

import java.util.*;

public class V2TIMMessageManager {
    private final Map<String, List<V2TIMMessage>> conversations = new HashMap<>();

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
    }

    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND);
    }

    public void sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                            V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (receiver == null || receiver.isEmpty()) {
            callback.onError(6017, "invalid parameters: receiver is empty");
            return;
        }
        conversation(receiver).add(message);
        callback.onSuccess(message);
    }

    synchronized List<V2TIMMessage> conversation(String userID) {
        return conversations.computeIfAbsent(userID, k -> new ArrayList<>());
    }
}
