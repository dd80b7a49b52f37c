/*
 * Holds the tuning values for face liveness detection: thresholds for missing faces, head yaw and
 * pitch, brightness range, motion and Gaussian blur, minimum face size, eye and mouth opening,
 * integrity, a timeout and a photo compression quality. It also carries a debug flag and a Bundle
 * for extra options. Every value starts at a default set in its field declaration and can be
 * changed through a plain getter and setter pair. A setter stores its argument exactly as passed,
 * so keeping ranges consistent, such as minBrightness below maxBrightness, is up to the caller.
 */
package com.alibaba.security.biometrics.liveness.face;

import android.os.Bundle;

/**
 * 检测参数配置类
 */
public class DetectConfig {

    // 是否调试模式
    protected boolean debug = false;

    // 判断无人脸的阀值
    protected int notFaceThreshold = 3;

    // 照片压缩质量
    protected int photoCompressQuality = 80;

    // 其他配置项
    protected Bundle configs = new Bundle();

    // 左右转偏转角度
    protected float yawAngle = 0.17f;

    // 上下转偏转角度
    protected float pitchAngle = 0.17f;

    // 亮度过低阈值
    protected int minBrightness = 80;

    // 亮度过高阈值
    protected int maxBrightness = 170;

    // 运动模糊阈值
    protected float motionBlur = 0.1f;

    // 高斯模糊阈值
    protected float gaussianBlur = 0.08f;

    // 人脸最小阈值
    protected float minFaceSize = 150;

    // 超时时间
    protected long timeout = 10000;

    /**
     * No default is given, so this and notActiveThreshold stay at 0 until a setter is called.
     */
    protected float activeThreshold;

    protected float notActiveThreshold;

    // 眼睛张开程度
    protected float eyeOpenThreshold = 0.3f;

    // 嘴巴张开程度
    protected float mouthOpenThreshold = 0.4f;

    // 完整度阈值
    protected float integrity = 0.9f;

    /**
     * Assigns the same value as the field initializer, so a new instance reports 3 either way.
     */
    public DetectConfig() {
        this.notFaceThreshold = 3;

    }

    public float getActiveThreshold() {
        return this.activeThreshold;
    }

    /**
     * Returns the live Bundle rather than a copy, so callers that change it change this
     * configuration too.
     */
    public Bundle getConfigs() {
        return this.configs;
    }

    public float getEyeOpenThreshold() {
        return this.eyeOpenThreshold;
    }

    public float getGaussianBlur() {
        return this.gaussianBlur;
    }

    public float getIntegrity() {
        return this.integrity;
    }

    public int getMaxBrightness() {
        return this.maxBrightness;
    }

    public int getMinBrightness() {
        return this.minBrightness;
    }

    public float getMinFaceSize() {
        return this.minFaceSize;
    }

    public float getMotionBlur() {
        return this.motionBlur;
    }

    public float getMouthOpenThreshold() {
        return this.mouthOpenThreshold;
    }

    public float getNotActiveThreshold() {
        return this.notActiveThreshold;
    }

    public int getNotFaceThreshold() {
        return this.notFaceThreshold;
    }

    public int getPhotoCompressQuality() {
        return this.photoCompressQuality;
    }

    public float getPitchAngle() {
        return this.pitchAngle;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public float getYawAngle() {
        return this.yawAngle;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public void setActiveThreshold(float activeThreshold) {
        this.activeThreshold = activeThreshold;
    }

    /**
     * Stores the caller's Bundle reference as it is, replacing the default empty Bundle; passing
     * null makes getConfigs return null.
     */
    public void setConfigs(Bundle configs) {
        this.configs = configs;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setEyeOpenThreshold(float eyeOpenThreshold) {
        this.eyeOpenThreshold = eyeOpenThreshold;
    }

    public void setGaussianBlur(float gaussianBlur) {
        this.gaussianBlur = gaussianBlur;
    }

    public void setIntegrity(float integrity) {
        this.integrity = integrity;
    }

    public void setMaxBrightness(int maxBrightness) {
        this.maxBrightness = maxBrightness;
    }

    public void setMinBrightness(int minBrightness) {
        this.minBrightness = minBrightness;
    }

    public void setMinFaceSize(float minFaceSize) {
        this.minFaceSize = minFaceSize;
    }

    public void setMotionBlur(float motionBlur) {
        this.motionBlur = motionBlur;
    }

    public void setMouthOpenThreshold(float mouthOpenThreshold) {
        this.mouthOpenThreshold = mouthOpenThreshold;
    }

    public void setNotActiveThreshold(float notActiveThreshold) {
        this.notActiveThreshold = notActiveThreshold;
    }

    public void setNotFaceThreshold(int notFaceThreshold) {
        this.notFaceThreshold = notFaceThreshold;
    }

    public void setPhotoCompressQuality(int photoCompressQuality) {
        this.photoCompressQuality = photoCompressQuality;
    }

    public void setPitchAngle(float pitchAngle) {
        this.pitchAngle = pitchAngle;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setYawAngle(float yawAngle) {
        this.yawAngle = yawAngle;
    }

    /**
     * Covers only the image-quality and pose values; debug, notFaceThreshold,
     * photoCompressQuality, the active thresholds and configs do not appear in the string.
     */
    @Override
    public String toString() {
        return "DetectConfig [minBrightness=" + this.minBrightness + ", maxBrightness=" + this.maxBrightness + ", motionBlur=" + this.motionBlur + ", gaussianBlur=" + this.gaussianBlur + ", timeout="
                + this.timeout + ", yawAngle=" + this.yawAngle + ", pitchAngle=" + this.pitchAngle + ", minFaceSize=" + this.minFaceSize + ", eyeOpenThreshold=" + this.eyeOpenThreshold + ", mouthOpenThreshold="
                + this.mouthOpenThreshold + ", integrity=" + this.integrity + "]";
    }

}
