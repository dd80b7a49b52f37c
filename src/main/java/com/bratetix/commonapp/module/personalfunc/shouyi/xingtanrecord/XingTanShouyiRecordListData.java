package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

/**
 * Posted when the talent-scout income list has been updated (or the load failed), so the page redraws.
 */
public class XingTanShouyiRecordListData {
}
