package com.bratetix.commonapp.module.personalfunc.mytask;

/**
 * Posted when a daily task sends the user to go live; tag 0 closes the personal page.
 */
public class TaskToLiveEvent {
    /**
     * Only 0 has a stated meaning here: close the personal page.
     */
    public int tag;

    public TaskToLiveEvent(int tag) {
        this.tag = tag;
    }
}
