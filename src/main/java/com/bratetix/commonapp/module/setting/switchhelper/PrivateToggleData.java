package com.bratetix.commonapp.module.setting.switchhelper;

/**
 * State of one settings switch, posted after the server answers (rolled back on failure).
 */
public class PrivateToggleData {
    /**
     * After a failed request this holds the rolled-back value.
     */
    public boolean isOn;
}
