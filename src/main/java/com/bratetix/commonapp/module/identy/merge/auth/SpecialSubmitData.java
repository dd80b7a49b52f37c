package com.bratetix.commonapp.module.identy.merge.auth;

/**
 * Posted once the server took a profile or contact submission; hashCode names the screen.
 */
public class SpecialSubmitData {
    /**
     * Code of the screen whose submission the server took.
     */
    public int hashCode;
}
