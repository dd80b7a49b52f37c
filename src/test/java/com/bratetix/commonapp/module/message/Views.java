package com.bratetix.commonapp.module.message;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;

/** Finding what a screen shows by its text, and tapping it as a finger would (the nearest part that takes taps). */
public final class Views {
    private Views() {
    }

    /** The first visible text (not a field being typed in) that holds the words, or null. */
    public static TextView find(View view, String words) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && !(view instanceof android.widget.EditText) && ((TextView) view).getText().toString().contains(words)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String texts(Activity screen) {
        return AppHost.texts(screen.getWindow().getDecorView());
    }

    /** Waits until the screen on top shows the words. */
    public static TextView waitForText(AppHost host, String words) {
        host.until(() -> host.screen() != null && find(host.screen().getWindow().getDecorView(), words) != null,
                "\"" + words + "\" on screen");
        return find(host.screen().getWindow().getDecorView(), words);
    }

    /** Taps the words on the screen on top: the view showing them, or the nearest parent that takes taps. */
    public static void tap(AppHost host, String words) {
        View view = waitForText(host, words);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        host.click(view);
    }
}
