package com.bratetix.commonapp.module.dynamic.activity.publish;

/**
 * A video stored straight in object storage under tempname.
 */
public class UpLoadVideoOssData {
    /**
     * Same name field as UpLoadVideoApiData, but no play address.
     */
    public String tempname;
}
