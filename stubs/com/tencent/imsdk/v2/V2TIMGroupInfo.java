// Stand-in for the IM SDK's V2TIMGroupInfo. SHELL
package com.tencent.imsdk.v2;

public class V2TIMGroupInfo {
    public String getGroupID() { return null; }
    public String getGroupName() { return null; }
    public String getFaceUrl() { return null; }
}
