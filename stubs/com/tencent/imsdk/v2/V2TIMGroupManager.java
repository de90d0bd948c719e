// Stand-in for the IM SDK's V2TIMGroupManager.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMGroupManager {
    /** Answers every member of the group: roles are not kept, so filter and paging have nothing to narrow. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        if (V2TIMManager.refused(callback)) {
            return;
        }
        if (!V2TIMManager.isMember(groupID)) {
            callback.onError(404, "not a member of " + groupID);
            return;
        }
        callback.onSuccess(new V2TIMGroupMemberInfoResult(new ArrayList<>(V2TIMManager.groups.get(groupID).members)));
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        if (V2TIMManager.refused(callback)) {
            return;
        }
        List<V2TIMGroupInfo> joined = new ArrayList<>();
        for (V2TIMGroupInfo group : V2TIMManager.groups.values()) {
            if (V2TIMManager.isMember(group.getGroupID())) {
                joined.add(group);
            }
        }
        callback.onSuccess(joined);
    }
}
