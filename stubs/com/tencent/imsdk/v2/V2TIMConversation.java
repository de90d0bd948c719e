// Stand-in for the IM SDK's V2TIMConversation.
package com.tencent.imsdk.v2;

/**
 * Lacks the SDK's getType and getLastMessage.
 */
public class V2TIMConversation {
    private final String conversationID;
    private final String showName;
    int unreadCount;

    V2TIMConversation(String conversationID, String showName) {
        this.conversationID = conversationID;
        this.showName = showName;
    }

    public String getConversationID() {
        return conversationID;
    }

    public String getShowName() {
        return showName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
