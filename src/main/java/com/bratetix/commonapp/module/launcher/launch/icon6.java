package com.bratetix.commonapp.module.launcher.launch;

/**
 * Names the launcher alias of icon 6 (an activity-alias of LauncherActivity in the manifest).
 */
public class icon6 {
}
