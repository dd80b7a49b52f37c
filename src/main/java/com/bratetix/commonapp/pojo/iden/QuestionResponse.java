/*
 * Response whose data is a plain list of question strings.
 */
package com.bratetix.commonapp.pojo.iden;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class QuestionResponse extends ResponseResult {
    public ArrayList<String> data;// 问题列表
}
