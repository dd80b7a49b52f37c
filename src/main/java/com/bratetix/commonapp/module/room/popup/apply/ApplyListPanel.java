package com.bratetix.commonapp.module.room.popup.apply;

/**
 * Only declared, never used, by a room screen; it has no behaviour of its own.
 */
public class ApplyListPanel {
}
