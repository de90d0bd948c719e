// Stand-in for the IM SDK's V2TIMConversationManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    /** The user's conversations, latest message first, from index nextSeq; unread counts others' messages since the last read. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        if (V2TIMManager.refused(callback)) {
            return;
        }
        // Built from messages held in this process, unlike the SDK, which loads conversations from
        // its store and server.
        String user = V2TIMManager.loginUser;
        Map<String, V2TIMConversation> byID = new LinkedHashMap<>();
        for (int i = V2TIMManager.messages.size() - 1; i >= 0; i--) {
            V2TIMMessage message = V2TIMManager.messages.get(i);
            String id = V2TIMManager.conversationOf(message);
            if (id == null) {
                continue;
            }
            V2TIMConversation conversation = byID.computeIfAbsent(id, key -> new V2TIMConversation(key,
                    message.groupID == null ? key.substring(4) : V2TIMManager.groups.get(message.groupID).getGroupName()));
            if (!user.equals(message.sender) && i >= V2TIMManager.readUpTo.getOrDefault(user + "|" + id, 0)) {
                conversation.unreadCount++;
            }
        }
        List<V2TIMConversation> all = new ArrayList<>(byID.values());
        int from = (int) Math.min(nextSeq, all.size());
        callback.onSuccess(new V2TIMConversationResult(all.subList(from, Math.min(from + count, all.size()))));
    }
}
