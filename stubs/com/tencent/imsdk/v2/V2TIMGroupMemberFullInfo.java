// Stand-in for the IM SDK's V2TIMGroupMemberFullInfo. SHELL
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberFullInfo {
    public String getUserID() { return null; }
    public String getFriendRemark() { return null; }
    public String getNickName() { return null; }
    public String getNameCard() { return null; }
    public String getFaceUrl() { return null; }
}
