package com.bratetix.commonapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The app's start: starts the stand-in server (stubs/server), builds App, its services and the
 * launcher as Android would (AppHost), follows the screens it opens (dialogs are confirmed, toasts
 * shown, delayed work let run) and prints each screen with what it shows, until the app has closed
 * or nothing changes any more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class StartMain {
    private AppHost host;
    private Dialog lastDialog;
    private int toastsSeen;

    @Test
    public void start() throws Exception {
        host = AppHost.start();
        Activity screen = host.launchScreen();
        print(screen);
        // The loop ends once the last screen has closed, or after 60 rounds in a row with nothing
        // new; at 50 ms of sleep per round, that is at least 3 seconds of quiet.
        int quiet = 0;
        while (host.screen() != null && quiet < 60) {
            host.step();
            // Gives work on other threads, such as server replies, time to land before the next
            // look.
            Thread.sleep(50);
            boolean changed = showDialogAndToast();
            if (host.screen() != screen) {
                screen = host.screen();
                if (screen == null) {
                    System.out.println("== the last screen closed; the app has ended");
                } else {
                    print(screen);
                }
                changed = true;
            }
            quiet = changed ? 0 : quiet + 1;
        }
        if (screen != null) {
            System.out.println("== stays on " + screen.getClass().getSimpleName());
        }
    }

    private boolean showDialogAndToast() {
        boolean changed = false;
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog keeps returning the same dialog after it has been handled. Without the
        // lastDialog check, it would be printed and confirmed every round, and the loop would
        // never go quiet.
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
            View confirm = dialog.findViewById(R.id.tv_confirm);
            if (confirm != null) {
                System.out.println("   (confirmed)");
                host.click(confirm);
            }
            changed = true;
        }
        // Every toast since the last look; one with its own view is read from that view.
        List<Toast> toasts = shadowOf(App.getApp()).getShownToasts();
        // The shown-toasts list only grows. Starting from toastsSeen prints each toast exactly
        // once.
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            System.out.println("   toast: " + (toast.getView() != null ? texts(toast.getView()) : toastText(toast)));
            changed = true;
        }
        return changed;
    }

    /**
     * A plain toast keeps its text only in its shadow.
     */
    private static String toastText(Toast toast) {
        try {
            // If the shadow's field cannot be read, "(toast)" is printed instead of failing the
            // run.
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(Shadow.extract(toast)));
        } catch (ReflectiveOperationException e) {
            return "(toast)";
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()));
    }

    /**
     * The texts (and hints of empty fields) of the visible views, in layout order.
     */
    private static String texts(View view) {
        String texts = AppHost.texts(view);
        return texts.isEmpty() ? "(no text; pictures only)" : texts;
    }
}
