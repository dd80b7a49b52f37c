package com.bratetix.commonapp.module.shop.activity.fansgroup;

/**
 * Asks the room to show its fan group members.
 */
public class ShowFGListEvent {
}
