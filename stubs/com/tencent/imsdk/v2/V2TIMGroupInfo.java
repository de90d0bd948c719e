// Stand-in for the IM SDK's V2TIMGroupInfo.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the SDK's getGroupType and its setters.
 */
public class V2TIMGroupInfo {
    private final String groupID;
    private final String groupName;
    private final String faceUrl;
    final List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();

    V2TIMGroupInfo(String groupID, String groupName, String faceUrl) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
