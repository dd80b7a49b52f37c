package com.bratetix.oss;

/**
 * Names of a video uploaded to OSS: tempname for the video, tempnamecover for its cover picture.
 */
public class UpLoadVideoOssData_lib {
    public String tempname;
    /**
     * OssUploader sets this to tempname with its extension replaced by .jpg.
     */
    public String tempnamecover;
}
