/*
 * Server reply listing numbers for sale, plus the androidalitype and androidwxtype values sent
 * beside them.
 */
package com.bratetix.commonapp.pojo.shop.lianghao;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class LianghaoListResponse extends ResponseResult {
    public ArrayList<LianghaoItem> data;
    public String androidalitype;
    public String androidwxtype;
}
