/*
 * STAND-IN for the Tencent IM SDK: offline push settings.
 */
package com.tencent.imsdk.v2;

public class V2TIMOfflinePushInfo {
}
