/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.bratetix.commonapp.module.room.dialog.paymode;

public class PayEntryTipShowData {
}
