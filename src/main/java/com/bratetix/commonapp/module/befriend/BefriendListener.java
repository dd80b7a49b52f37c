package com.bratetix.commonapp.module.befriend;

/**
 * The befriend page: a home page with the befriend "more" button.
 */
public interface BefriendListener extends BefriendTab {
}
