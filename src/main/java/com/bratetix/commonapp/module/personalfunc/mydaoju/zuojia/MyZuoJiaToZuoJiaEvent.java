package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

/**
 * Asks for the mounts shop: tag 0 from a props page, answered with tag 1 that the personal page opens.
 */
public class MyZuoJiaToZuoJiaEvent {
    /**
     * 0 asks; 1 is the reply that the personal page acts on.
     */
    public int tag;

    public MyZuoJiaToZuoJiaEvent(int tag) {
        this.tag = tag;
    }
}
