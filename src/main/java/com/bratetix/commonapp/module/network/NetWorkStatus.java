package com.bratetix.commonapp.module.network;

/**
 * Which networks are usable: Wi-Fi, mobile data, both or none.
 */
public class NetWorkStatus {
    /**
     * Both false by default; the receiver sets at most one of them true.
     */
    public boolean isWifiValied;
    public boolean is4GValied;
}
