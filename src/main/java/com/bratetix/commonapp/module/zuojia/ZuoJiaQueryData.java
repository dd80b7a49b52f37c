package com.bratetix.commonapp.module.zuojia;

/**
 * Asks the service to reload the horse list (see ZuoJiaManager.requestQuery).
 */
public class ZuoJiaQueryData {
}
