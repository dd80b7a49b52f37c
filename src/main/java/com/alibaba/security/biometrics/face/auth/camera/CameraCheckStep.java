package com.alibaba.security.biometrics.face.auth.camera;

import android.os.Bundle;

public interface CameraCheckStep {

    /**
     * 获取检查 ErrorCode
     *
     * @return ErrorCode
     */
    int getErrorCode();

    /**
     * 检查是否有可用相机
     *
     * @param bundle 可携带 KEY_SUPPORT_X86 配置，可为 null
     * @return 是否通过检查
     */
    boolean check(Bundle bundle);

}
