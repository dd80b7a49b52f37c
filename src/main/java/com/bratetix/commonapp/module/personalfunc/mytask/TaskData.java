package com.bratetix.commonapp.module.personalfunc.mytask;

/**
 * Posted when the task list has been reloaded, so the page redraws it.
 */
public class TaskData {
}
