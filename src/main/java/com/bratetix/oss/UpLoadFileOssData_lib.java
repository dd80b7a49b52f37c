package com.bratetix.oss;

/**
 * Names of a file uploaded to OSS: tempname for the file, tempnamecover for its cover picture
 * (when one was sent along). Posted when the upload ends.
 */
public class UpLoadFileOssData_lib {
    public String tempname;
    /**
     * OssUploader sets this to tempname with its extension replaced by .jpg.
     */
    public String tempnamecover;
}
