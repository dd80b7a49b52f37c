package com.bratetix.commonapp.module.user;

/**
 * The anchor tags of the signed-in user changed.
 */
public class AddZhuBoTagEvent {
}
