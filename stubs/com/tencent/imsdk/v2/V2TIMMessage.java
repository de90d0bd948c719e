// Stand-in for the IM SDK's V2TIMMessage.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    final String imagePath;
    String sender;
    String userID;
    String groupID;

    V2TIMMessage(String imagePath) {
        this.imagePath = imagePath;
    }
}
