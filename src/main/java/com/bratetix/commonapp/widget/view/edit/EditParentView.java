package com.bratetix.commonapp.widget.view.edit;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Root of a screen with an input box: tells its listener when the keyboard opens and closes, and
 * closes the keyboard when the user touches outside the input box.
 */
public class EditParentView extends RelativeLayout {
    private final EditHelper helper;
    private EditText editView;

    public EditParentView(Context context) {
        this(context, null);
    }

    public EditParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new EditHelper(this);
    }

    public void setEditView(EditText editView) {
        this.editView = editView;
        // Both setters start watching. start() is safe to repeat, so calling both adds a single
        // listener.
        helper.start();
    }

    public void setEditListener(EditInputListener listener) {
        helper.setListener(listener);
        helper.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down while the keyboard is up is checked. The event is still dispatched
        // below, so the tap also reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && editView != null && helper.isKeyboardShown()) {
            Rect rect = new Rect();
            editView.getGlobalVisibleRect(rect);
            // The raw touch point is tested against the input box's global visible rect.
            if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                EditHelper.hideKeyboard(editView);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stops watching and drops the input box, so touches no longer close the keyboard.
     */
    public void release() {
        helper.stop();
        editView = null;
    }
}
