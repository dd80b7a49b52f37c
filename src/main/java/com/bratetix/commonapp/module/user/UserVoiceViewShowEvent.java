package com.bratetix.commonapp.module.user;

/**
 * A voice view is about to show, so the page can make room for it.
 */
public class UserVoiceViewShowEvent {
}
