/*
 * Launch images as ImgItem entries in imgs, while data holds bare image addresses instead.
 */
package com.bratetix.commonapp.pojo.launcher;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LauncerImgResponse extends ResponseResult {
    public ArrayList<ImgItem> imgs;
    public ArrayList<String> data;// 旧接口只有图片地址
}
