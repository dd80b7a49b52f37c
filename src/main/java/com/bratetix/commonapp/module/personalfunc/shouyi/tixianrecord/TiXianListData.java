package com.bratetix.commonapp.module.personalfunc.shouyi.tixianrecord;

/**
 * Posted when the withdrawal records list has been updated (or the load failed), so the page redraws.
 */
public class TiXianListData {
}
