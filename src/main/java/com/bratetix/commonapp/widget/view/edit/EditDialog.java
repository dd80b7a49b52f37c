package com.bratetix.commonapp.widget.view.edit;

import android.app.Activity;
import android.widget.EditText;

/**
 * Opens the keyboard for the room's input box and tells the room when the keyboard comes and
 * goes, so the room can lift its input above it.
 */
public class EditDialog {
    private final EditHelper helper;

    public EditDialog(Activity activity) {
        helper = new EditHelper(activity.getWindow().getDecorView());
    }

    public void setListener(EditInputListener listener) {
        helper.setListener(listener);
    }

    public void showWith(EditText editText) {
        // Watching starts before the keyboard is asked for, so its opening is seen.
        helper.start();
        EditHelper.showKeyboard(editText);
    }

    /**
     * Call when the room goes, so the decor view's tree observer stops holding the listener.
     */
    public void release() {
        helper.stop();
    }
}
