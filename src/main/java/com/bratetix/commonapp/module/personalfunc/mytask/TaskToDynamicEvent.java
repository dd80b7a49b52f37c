package com.bratetix.commonapp.module.personalfunc.mytask;

/**
 * Posted when a daily task sends the user to post a feed item; tag 0 closes the personal page.
 */
public class TaskToDynamicEvent {
    /**
     * Only 0 has a stated meaning here: close the personal page.
     */
    public int tag;

    public TaskToDynamicEvent(int tag) {
        this.tag = tag;
    }
}
