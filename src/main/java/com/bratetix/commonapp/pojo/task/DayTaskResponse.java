/*
 * Daily task reply; task_list holds the DayTaskItem entries.
 */
package com.bratetix.commonapp.pojo.task;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.util.ArrayList;

public class DayTaskResponse extends ResponseResult {
    public ArrayList<DayTaskItem> task_list;
}
