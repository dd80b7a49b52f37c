package com.bratetix.commonapp.module.gift;

/**
 * Posted by GiftManager.notifyQuery to ask the service to reload the gift catalogue.
 */
public class GiftQueryData {
}
