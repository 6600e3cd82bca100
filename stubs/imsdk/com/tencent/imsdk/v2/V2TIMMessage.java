/*
 * STAND-IN for the Tencent IM SDK: a message (its element type) and its cloud custom data.
 */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1, V2TIM_ELEM_TYPE_SOUND = 4, V2TIM_PRIORITY_DEFAULT = 0;
    private final int elemType;
    private String cloudCustomData;

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
    }

    public int getElemType() {
        return elemType;
    }

    public String getCloudCustomData() {
        return cloudCustomData;
    }

    public void setCloudCustomData(String data) {
        cloudCustomData = data;
    }
}
