package com.bratetix.commonapp.module.personalfunc.mydaoju;

/**
 * Asks the personal page to open a shop tab for a prop (tag: 0 nobility, 2 pretty numbers, 4 titles, 5 frames).
 */
public class DaoJuToVipEvent {
    /**
     * One of 0, 2, 4 or 5, as listed above.
     */
    public int tag;

    public DaoJuToVipEvent(int tag) {
        this.tag = tag;
    }
}
