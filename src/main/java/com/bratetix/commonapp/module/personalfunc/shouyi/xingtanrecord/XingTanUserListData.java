package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

/**
 * Posted when the invited users list has been updated (or the load failed), so the page redraws.
 */
public class XingTanUserListData {
}
