package com.bratetix.commonapp.widget.view.task;

/**
 * Posted when the day's task list has been loaded into the float view.
 */
public class DayTaskListData {
}
