package com.bratetix.commonapp.module.launcher.launch;

/**
 * Names the launcher alias of icon default (an activity-alias of LauncherActivity in the manifest).
 */
public class icondefault {
}
