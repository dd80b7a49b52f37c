/*
 * Server reply listing horse groups, each with its horses.
 */
package com.bratetix.commonapp.pojo.zuojia;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class HorseListResponse extends ResponseResult {
    public ArrayList<HorseGroup> data;
}
