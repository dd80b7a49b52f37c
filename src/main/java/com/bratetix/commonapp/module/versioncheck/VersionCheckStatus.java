package com.bratetix.commonapp.module.versioncheck;

import java.io.Serializable;

/**
 * State of the version check, posted on the event bus and passed to the update screen as
 * "UPDATESTATUS". status: 0 ask for a check, 1 no update, 2 update found, 3 download failed,
 * 4 ask for the download, 5 apk downloaded.
 */
public class VersionCheckStatus implements Serializable {
    /**
     * The update screen reacts only to 5 and 3.
     */
    public int status;
    public boolean isForceUpDate;
    public boolean isApkFile;
    public String mCurrentVersion;
    public String mUpdateVersion;
    public String mVersion_content;
    public String mApkUrl;
    public String mWebUrl;
    /**
     * Filled in with status 5; the screen installs from this path.
     */
    public String mApkPath;
}
