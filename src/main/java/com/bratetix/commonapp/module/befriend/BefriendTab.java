package com.bratetix.commonapp.module.befriend;

/**
 * Marks a home page that offers the befriend "more" button.
 */
public interface BefriendTab {
}
