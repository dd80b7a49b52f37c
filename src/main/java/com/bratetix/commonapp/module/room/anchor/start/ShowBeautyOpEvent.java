package com.bratetix.commonapp.module.room.anchor.start;

/**
 * Posted when the beauty panel opens or closes, so the push screen hides or shows its buttons.
 */
public class ShowBeautyOpEvent {
    /**
     * True while the beauty panel is open, false once it closes.
     */
    public boolean isDialogShow;
}
