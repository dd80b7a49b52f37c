package com.bratetix.commonapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.launcher.launch.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * The app's start: builds App and the launcher, follows the screens it opens (dialogs are
 * confirmed, toasts shown, delayed work let run) and prints each screen with what it shows, until
 * the app has closed or nothing changes any more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StartMain {
    private Dialog lastDialog;
    private int toastsSeen;

    @Test
    public void start() throws Exception {
        App app = App.getApp();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        print(screen);
        int quiet = 0;
        while (screen != null && quiet < 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
            boolean changed = showDialogAndToast();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("   leaves the app: " + next.getAction() + " " + next.getData());
                changed = true;
            } else if (next != null) {
                Class<? extends Activity> page = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(page, next).setup().get();
                print(screen);
                changed = true;
            } else if (screen.isFinishing()) {
                System.out.println("== " + screen.getClass().getSimpleName() + " closed; the app has ended");
                screen = null;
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
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView()));
            View confirm = dialog.findViewById(R.id.tv_confirm);
            if (confirm != null) {
                System.out.println("   (confirmed)");
                confirm.performClick();
            }
            changed = true;
        }
        // Every toast since the last look; one with its own view is read from that view.
        List<Toast> toasts = shadowOf(App.getApp()).getShownToasts();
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
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.length() == 0 ? "(no text; pictures only)" : sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText) {
                CharSequence hint = ((EditText) view).getHint();
                text = hint == null ? "" : "[" + hint + "]";
            }
            if (text.length() > 0) {
                sb.append(sb.length() == 0 ? "" : " | ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
