/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.bratetix.commonapp.module.room.extra;

public class PkOverData {
}
