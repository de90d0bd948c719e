// Stand-in for the IM SDK's V2TIMGroupMemberFullInfo.
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    /** userID, friendRemark, nickName, nameCard, faceUrl; null where unset. */
    private final String[] fields;

    V2TIMGroupMemberFullInfo(String[] fields) {
        this.fields = fields;
    }

    public String getUserID() {
        return fields[0];
    }

    public String getFriendRemark() {
        return fields[1];
    }

    public String getNickName() {
        return fields[2];
    }

    public String getNameCard() {
        return fields[3];
    }

    public String getFaceUrl() {
        return fields[4];
    }
}
