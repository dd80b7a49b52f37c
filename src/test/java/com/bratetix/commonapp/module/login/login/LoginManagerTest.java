/*
 * Checks that LoginManager refuses empty input before making any request: an empty name and an
 * empty password each post a LoginData at once, with statuses 5 and 6 in that order, which the
 * test collects through its own EventBus subscription.
 */
package com.bratetix.commonapp.module.login.login;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private final ArrayList<Integer> statuses = new ArrayList<>();

    @Subscribe
    public void onLogin(LoginData data) {
        statuses.add(data.status);
    }

    @Test
    public void anEmptyNameOrPasswordIsRefusedBeforeAnyRequest() {
        LoginManager manager = new LoginManager(RuntimeEnvironment.getApplication());
        // Registered inside the test and unregistered in finally, so a failed assertion does not
        // leave this instance on the default bus.
        EventBus.getDefault().register(this);
        try {
            manager.loginWithPassword("", "secret");
            manager.loginWithPassword("lily", "");
            // Both posts arrive during the calls themselves, so the list already holds them in
            // call order.
            assertEquals("[5, 6]", statuses.toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
