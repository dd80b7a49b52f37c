/*
 * Response holding the game show list, grouped into GameShowListCate categories.
 */
package com.bratetix.commonapp.pojo.livelist;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class GameShowListResponse extends ResponseResult {
    public ArrayList<GameShowListCate> data;
}
