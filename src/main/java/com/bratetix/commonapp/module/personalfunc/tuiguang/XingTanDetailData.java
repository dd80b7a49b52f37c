package com.bratetix.commonapp.module.personalfunc.tuiguang;

/**
 * The promotion rules text shown on the promotion page.
 */
public class XingTanDetailData {
    /**
     * May be null, since a "200" reply without data sets it so.
     */
    public String detail;
}
