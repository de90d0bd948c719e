// Stand-in for the IM SDK's V2TIMGroupMemberInfoResult. SHELL
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupMemberInfoResult {
    public List<V2TIMGroupMemberFullInfo> getMemberInfoList() { return null; }
}
