// Stand-in for the IM SDK's V2TIMGroupManager. SHELL
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) { }
    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) { }
}
