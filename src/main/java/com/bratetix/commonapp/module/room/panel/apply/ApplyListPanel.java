package com.bratetix.commonapp.module.room.panel.apply;

/**
 * Only declared, never used, by a room screen; it has no behaviour of its own.
 */
public class ApplyListPanel {
}
