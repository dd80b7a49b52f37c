package com.bratetix.commonapp.module.dynamic.event;

/**
 * A post was deleted.
 */
public class DeleteDynamicData {
    /**
     * Id of the deleted post; lists drop their row with this id.
     */
    public String id;
}
