package com.bratetix.commonapp.module.gift;

/**
 * Posted after GiftManager.refreshAll, telling listeners the gift cache may have changed.
 */
public class GiftNotifyData {
}
