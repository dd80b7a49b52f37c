/*
 * start registers this helper as a global-layout listener on the root view. On every layout pass
 * it measures how much of the screen lies below the window's visible frame. update turns that
 * hidden height into show and hide events, remembering the last state so the listener hears each
 * change only once, and stop unregisters. The static helpers open and close the keyboard for a
 * given view.
 */
package com.bratetix.commonapp.widget.view.edit;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Watches a window's visible frame to tell when the soft keyboard opens or closes: more than a
 * quarter of the screen hidden at the bottom counts as the keyboard.
 */
public class EditHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private EditInputListener listener;
    /**
     * Guards against adding or removing the listener twice.
     */
    private boolean watching;
    private boolean keyboardShown;
    private int keyboardHeight;

    public EditHelper(View rootView) {
        this.rootView = rootView;
    }

    public void setListener(EditInputListener listener) {
        this.listener = listener;
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public void start() {
        if (!watching) {
            watching = true;
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void stop() {
        if (watching) {
            watching = false;
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        int screenHeight = rootView.getRootView().getHeight();
        // Screen height is taken from the root view, and everything below the visible frame's
        // bottom counts as covered.
        update(screenHeight, screenHeight - frame.bottom);
    }

    final void update(int screenHeight, int hidden) {
        // Example: a 2000 px screen with the frame bottom at 1200 leaves 800 hidden, which is
        // above 500, so the keyboard is shown. A 120 px navigation bar stays under the limit.
        if (hidden > screenHeight / 4) {
            // A height change while the keyboard is shown, such as the keyboard resizing, is
            // reported again with the new height.
            if (!keyboardShown || hidden != keyboardHeight) {
                keyboardShown = true;
                keyboardHeight = hidden;
                if (listener != null) {
                    listener.onKeyboardShow(hidden);
                }
            }
        } else if (keyboardShown) {
            keyboardShown = false;
            keyboardHeight = 0;
            if (listener != null) {
                listener.onKeyboardHide();
            }
        }
    }

    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
