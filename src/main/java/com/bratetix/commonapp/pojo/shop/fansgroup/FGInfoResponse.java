/*
 * Fan group info in data, plus the payment type for each channel.
 */
package com.bratetix.commonapp.pojo.shop.fansgroup;

import com.bratetix.commonapp.pojo.ResponseResult;

public class FGInfoResponse extends ResponseResult {
    public FGInfo data;
    public String androidalitype;
    public String androidwxtype;
}
