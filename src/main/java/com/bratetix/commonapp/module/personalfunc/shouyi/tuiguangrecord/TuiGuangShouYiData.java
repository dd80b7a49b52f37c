package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

/**
 * Posted when the promotion income list has been updated (or the load failed), so the page
 * redraws.
 */
public class TuiGuangShouYiData {
}
