package com.bratetix.commonapp.widget.view.edit;

/**
 * Told when the soft keyboard opens (with its height in pixels) and when it closes.
 */
public class EditInputListener {
    /**
     * Both callbacks do nothing by default. The height is the hidden pixel height EditHelper
     * measured.
     */
    public void onKeyboardShow(int height) {
    }

    public void onKeyboardHide() {
    }
}
