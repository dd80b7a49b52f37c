package com.bratetix.commonapp.module.dynamic.event;

/**
 * A post was published; hashCode names the screen that published it.
 */
public class AddDynamicData {
    /**
     * A plain field, unrelated to Object.hashCode(); it names the sender.
     */
    public int hashCode;
}
