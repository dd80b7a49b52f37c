/*
 * Holds one upload's target URL, local file path and progress state, with plain getters and
 * setters that make no checks.
 */
package com.alibaba.security.rp.utils;

public class UploadItem {
    private UploadState state;
    private String uploadUrl;
    private String filePath;

    public UploadState getState() {
        return state;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public UploadItem() {
        // A new item starts as UPLOADING until a caller sets another state.
        state = UploadState.UPLOADING;
    }

    public void setState(UploadState state) {
        this.state = state;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public enum UploadState {
        UPLOADING(0),
        UPLOAD_SUCCCESSED(1),
        UPLOAD_FAILED(2);

        /**
         * Each constant carries a numeric code, 0, 1 or 2, in declared order.
         */
        private int code;

        UploadState(int code) {
            this.code = code;
        }
    }
}
