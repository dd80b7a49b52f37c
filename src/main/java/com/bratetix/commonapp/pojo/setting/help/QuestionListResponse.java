/*
 * Help questions as QuestionData in data, with their categories listed in cate.
 */
package com.bratetix.commonapp.pojo.setting.help;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class QuestionListResponse extends ResponseResult {
    public ArrayList<QuestionData> data;
    public ArrayList<QuestionCate> cate;
}
