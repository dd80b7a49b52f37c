package com.bratetix.commonapp.module.personalfunc.shouyi.duihuanrecord;

/**
 * Posted when the exchange records list has been updated (or the load failed), so the page redraws.
 */
public class DuiHuanListData {
}
