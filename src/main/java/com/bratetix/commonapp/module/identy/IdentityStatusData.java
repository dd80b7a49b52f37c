package com.bratetix.commonapp.module.identy;

/**
 * Result of an identity step: success of the real-name check, isAli when it came from the
 * face check, showProgress when the upload shows its progress.
 */
public class IdentityStatusData {
    public boolean success;
    public boolean isAli;
    public boolean showProgress;
    /**
     * Identifies the screen whose request this result answers.
     */
    public int hashCode;
}
