package com.bratetix.commonapp.module.room.extra.wan;

/**
 * Reply to deleting a wan item; handled like an edit.
 */
public class WanDeleteCallback extends WanEditCallback {

    /**
     * Adds nothing: the message and refresh of WanEditCallback apply.
     */
    public WanDeleteCallback(WanListManager manager) {
        super(manager);
    }
}
