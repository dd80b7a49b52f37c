/*
 * Reply to a file upload, carrying where the file now lives.
 */
package com.bratetix.commonapp.pojo.file;

import com.bratetix.commonapp.pojo.ResponseResult;

public class UpLoadFileResponse extends ResponseResult {
    public String url;// 上传后的地址
}
