/*
 * Stand-in for the Tencent Cloud face SDK com.tencent.cloud.huiyansdkface (not served here): the
 * check mode WxFaceSdk asks for.
 */
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
