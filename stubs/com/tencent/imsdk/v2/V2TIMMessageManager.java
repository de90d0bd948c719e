// Stand-in for the IM SDK's V2TIMMessageManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class V2TIMMessageManager {
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("group_" + groupID, count, lastMsg, callback);
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history("c2c_" + userID, count, lastMsg, callback);
    }

    /** Answers up to count messages older than lastMsg (or the newest ones), newest first. */
    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        if (V2TIMManager.refused(callback)) {
            return;
        }
        List<V2TIMMessage> all = new ArrayList<>();
        for (V2TIMMessage message : V2TIMManager.messages) {
            if (conversationID.equals(V2TIMManager.conversationOf(message))) {
                all.add(message);
            }
        }
        int end = lastMsg == null ? all.size() : all.indexOf(lastMsg);
        if (end < 0) {
            callback.onError(400, "lastMsg is not in " + conversationID);
            return;
        }
        List<V2TIMMessage> page = new ArrayList<>(all.subList(Math.max(0, end - count), end));
        Collections.reverse(page);
        callback.onSuccess(page);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead("group_" + groupID, callback);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead("c2c_" + userID, callback);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        if (V2TIMManager.loginUser == null) {
            callback.onError(401, "not logged in");
            return;
        }
        V2TIMManager.readUpTo.put(V2TIMManager.loginUser + "|" + conversationID, V2TIMManager.messages.size());
        callback.onSuccess();
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        return new V2TIMMessage(imagePath);
    }

    /** Sends to groupID when given (the user must be a member), else to receiver; answers the message ID. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly, Object offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        if (V2TIMManager.refused(callback)) {
            return null;
        }
        if (groupID == null ? receiver == null : !V2TIMManager.isMember(groupID)) {
            callback.onError(404, "no receiver, or not a member of " + groupID);
            return null;
        }
        message.sender = V2TIMManager.loginUser;
        message.userID = receiver;
        message.groupID = groupID;
        V2TIMManager.messages.add(message);
        // Answers at once and never calls onProgress, unlike the SDK, which answers later and
        // reports upload progress for image messages.
        callback.onSuccess(message);
        // The ID here is the count of stored messages; the SDK answers the message's own msgID.
        return String.valueOf(V2TIMManager.messages.size());
    }
}
