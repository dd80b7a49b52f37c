/*
 * Response whose data holds the ranking rows as RankItem entries.
 */
package com.bratetix.commonapp.pojo.rank.list;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class RankListResponse extends ResponseResult {
    public ArrayList<RankItem> data;
}
