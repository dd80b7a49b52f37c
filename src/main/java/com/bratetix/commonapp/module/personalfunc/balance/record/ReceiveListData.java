package com.bratetix.commonapp.module.personalfunc.balance.record;

/**
 * Posted when the received gifts list has been updated (or the load failed), so the page redraws.
 */
public class ReceiveListData {
}
