/*
 * Server reply listing tags as TagItem entries in data.
 */
package com.bratetix.commonapp.pojo.tag;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class TagResponse extends ResponseResult {
    public ArrayList<TagItem> data;
}
