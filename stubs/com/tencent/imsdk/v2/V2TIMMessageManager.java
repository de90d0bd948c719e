// Stand-in for the IM SDK's V2TIMMessageManager. SHELL
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMMessageManager {
    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) { }
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) { }
    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) { }
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) { }
    public V2TIMMessage createImageMessage(String imagePath) { return null; }
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly, Object offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) { return null; }
}
