package com.bratetix.commonapp.module.room;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.router.impl.LoginActivity;

/** What a finger does on the room screens: log in as a registered user, tap what shows a text. */
public final class Screens {
    private Screens() {
    }

    /** From the launcher through the login screen, as a user registered on another phone. */
    public static Activity login(AppHost host, String name, String password) {
        host.launch();
        host.agreeToTerms();
        Activity login = host.waitFor(LoginActivity.class);
        host.type(login.findViewById(R.id.et_name), name);
        host.type(login.findViewById(R.id.et_pwd), password);
        host.click(login.findViewById(R.id.tv_login));
        return host.waitFor(HomeActivity.class);
    }

    /** The visible text view showing the text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text where it shows: its view or the nearest one around it that takes taps. */
    public static void tap(AppHost host, Activity screen, String text) {
        host.until(() -> find(screen.getWindow().getDecorView(), text) != null, "\"" + text + "\" on " + screen.getClass().getSimpleName());
        View view = find(screen.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        host.click(view);
    }

    public static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }
}
