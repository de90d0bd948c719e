// Stand-in for the IM SDK's V2TIMMessage. SHELL
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_PRIORITY_DEFAULT = 0;
}
