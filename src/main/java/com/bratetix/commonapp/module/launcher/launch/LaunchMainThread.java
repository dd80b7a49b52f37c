package com.bratetix.commonapp.module.launcher.launch;

/**
 * Posted by PreLaunchTask when the background steps are done, so the config load starts on the main thread.
 */
class LaunchMainThread {
}
