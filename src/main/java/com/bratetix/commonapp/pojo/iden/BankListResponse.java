/*
 * Response whose data holds the list of BankItem entries.
 */
package com.bratetix.commonapp.pojo.iden;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class BankListResponse extends ResponseResult {
    public ArrayList<BankItem> data;
}
