// Stand-in for the IM SDK's V2TIMManager. SHELL
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMManager {
    public static V2TIMManager getInstance() { return null; }
    public static V2TIMMessageManager getMessageManager() { return null; }
    public static V2TIMGroupManager getGroupManager() { return null; }
    public String getLoginUser() { return null; }
}
