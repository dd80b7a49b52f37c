package com.bratetix.commonapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.launcher.launch.LauncherActivity;
import com.bratetix.commonapp.module.oto.call.activity.OtoReceiveActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.setting.SettingActivity;
import com.bratetix.commonapp.router.impl.SignActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.activity.notify.NotifyActivity;
import com.bratetix.commonbase.activity.abs.AbsActivity;
import com.bratetix.commonbase.fragment.AbsFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.LiveServer;
import server.Settings;
import server.Store;

/**
 * The host's part in a run, as Android would do it: starts the stand-in server, grants the
 * permissions, builds and starts each service the app starts, and keeps the app's screens as a
 * stack: a started activity is built and shown on top, a finished one is destroyed, its result
 * handed to the screen below, which resumes.
 */
public final class AppHost {
    private static final long WAIT_MS = 20000;
    /** Where the device is: Northtown, a city of the stand-in's regions. */
    private static final double LATITUDE = 39.9;
    private static final double LONGITUDE = 116.4;
    /** The host of the test that is running, if it has one. */
    private static AppHost current;

    private final App app;
    private final long began = System.currentTimeMillis();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<ActivityController<? extends Activity>, ShadowActivity.IntentForResult> startedBy = new HashMap<>();
    private final Map<Class<?>, Service> services = new HashMap<>();
    /** The simple names of the screens shown, in the order they opened. */
    public final List<String> shown = new ArrayList<>();
    /** The intents that left the app (a share to another app, a page in the browser), in the order they went. */
    public final List<Intent> leftApp = new ArrayList<>();
    /** Set by a test that looks at the daily sign page itself: the host leaves it open. */
    public boolean keepSignPage;
    /** The main screens whose daily sign page the host has seen to. */
    private final List<Activity> signSeen = new ArrayList<>();

    private AppHost(App app) {
        this.app = app;
    }

    public static AppHost start() {
        LiveServer.start();
        App app = App.getApp();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppHost host = new AppHost(app);
        current = host;
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(LATITUDE);
        address.setLongitude(LONGITUDE);
        address.setLocality("Northtown");
        address.setAdminArea("North Province");
        address.setPostalCode("110100");
        HostGeocoder.know(address);
        host.runServices();
        return host;
    }

    /**
     * The end of the process when the test ends: the screens still open and the services are
     * destroyed, which stops the work they started (countdowns, timers, sockets).
     */
    public static void end() {
        AppHost host = current;
        current = null;
        if (host != null) {
            host.endApp();
        }
    }

    /** The app's process ended (as the system or the user ends it): its screens and services are destroyed. */
    public void endApp() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        stack.clear();
        for (Service service : services.values()) {
            service.onDestroy();
        }
        services.clear();
    }

    /** The launcher, as a tap on the app's icon starts it. */
    public LauncherActivity launchScreen() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup().windowFocusChanged(true);
        stack.add(launcher);
        opened(LauncherActivity.class);
        return launcher.get();
    }

    /**
     * A tap on the app's icon: with the app's screens alive, they come back as they were (the screen on top is
     * returned); else the launcher starts, its permission notice confirmed when it shows.
     */
    public Activity launch() {
        if (screen() != null) {
            return screen();
        }
        LauncherActivity launcher = launchScreen();
        until(() -> dialog() != null || screen() != launcher || launcher.isFinishing(), "the launcher goes on");
        if (dialog() != null && dialog().findViewById(R.id.tv_confirm) != null) {
            click(dialog().findViewById(R.id.tv_confirm));
        }
        return launcher;
    }

    /**
     * A new user from the launcher: agrees to the terms, registers with the code the SMS brings,
     * fills in the profile page, and lands on the main screen, which is returned.
     */
    public Activity registerAndLogin(String mobile, String password) {
        launch();
        agreeToTerms();
        click(waitFor(com.bratetix.commonapp.router.impl.LoginActivity.class).findViewById(R.id.tv_regist));
        Activity regist = waitFor(com.bratetix.commonapp.module.login.regist.RegistActivity.class);
        type(regist.findViewById(R.id.et_mobile), mobile);
        click(regist.findViewById(R.id.tv_sendcode));
        until(() -> Store.outbox(mobile) != null, "the code reaches the phone");
        type(regist.findViewById(R.id.et_code), Store.outbox(mobile));
        type(regist.findViewById(R.id.et_pwd), password);
        type(regist.findViewById(R.id.et_pwd_confirm), password);
        click(regist.findViewById(R.id.tv_submit));
        return mainScreen();
    }

    /**
     * The main screen once logged in; a user without a gender first fills in the profile page the
     * app opens ("Male", then "Done").
     */
    public Activity mainScreen() {
        return afterLogIn(HomeActivity.class);
    }

    /**
     * The screen of the class once on top after a log-in; the profile page the app opens for a user
     * without a gender, which may come over it (the screens a log-in opens come in no set order), is
     * filled in first whenever it is on top, as a user would ("Male", then "Done").
     */
    public <T extends Activity> T afterLogIn(Class<T> page) {
        List<Activity> filled = new ArrayList<>();
        until(() -> {
            Activity top = screen();
            if (top instanceof com.bratetix.commonapp.module.login.regist.RegistEditInfoActivity && !filled.contains(top)) {
                filled.add(top);
                click(top.findViewById(R.id.maleLL));
                click(top.findViewById(R.id.tv_submit));
            }
            return page.isInstance(screen()) || page == HomeActivity.class && screen() instanceof SignActivity;
        }, page.getSimpleName() + " on top after the log-in (the profile to fill in before it)");
        return waitFor(page);
    }

    /** The terms screen of a first run, when it shows: agreed. */
    public void agreeToTerms() {
        Activity terms = waitFor(com.bratetix.commonapp.module.login.tiaokuan.ForceTiaoKuanActivity.class);
        click(terms.findViewById(R.id.tv_agree));
    }

    /** The dialog on screen, if one shows. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The text of the last toast shown, read from its own view when it has one. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        return toast.getView() != null ? texts(toast.getView()) : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * The page a web screen's WebView shows, fetched from its address as the WebView would (the host runs no
     * web engine), its start, title and finished load told to the WebView's clients as the engine tells them;
     * fails unless the page is answered.
     */
    public static String page(com.bratetix.tbs.WebView view) {
        current.until(() -> bound(view), "the screen to set up its web page");// its clients and address come with the screen's listeners
        String url = view.getUrl();
        try {
            view.getWebViewClient().onPageStarted(view, url, null);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(url, 200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                java.util.regex.Matcher title = java.util.regex.Pattern.compile("<title>(.*?)</title>").matcher(page);
                if (title.find()) {
                    view.getWebChromeClient().onReceivedTitle(view, title.group(1));
                }
                view.getWebViewClient().onPageFinished(view, url);
                return page;
            }
        } catch (IOException e) {
            throw new IllegalStateException(url + " could not be loaded", e);
        }
    }

    public Activity screen() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Steps until a screen of the class is on top, and returns it. A main screen new to the host
     * has its daily sign page seen to first (see closeSignPage).
     */
    public <T extends Activity> T waitFor(Class<T> page) {
        boolean signFirst = page == HomeActivity.class && !keepSignPage;
        until(() -> page.isInstance(screen()) || signFirst && screen() instanceof SignActivity,
                page.getSimpleName() + " on top (now " + name(screen()) + ")");
        if (signFirst) {
            closeSignPage();
        }
        return page.cast(screen());
    }

    /**
     * The sign page that the main screen opens on a start of a day the user has not signed yet,
     * closed as a user who doesn't sign now closes it.
     */
    private void closeSignPage() {
        Activity home = stack.stream().map(ActivityController::get).filter(a -> a instanceof HomeActivity)
                .reduce((below, above) -> above).orElse(null);
        if (signSeen.contains(home)) {
            return;
        }
        signSeen.add(home);
        Store.User user = Store.user(UserCache.getInstance().getCache().userid);
        if (user == null || Settings.signedToday(user)) {
            return;
        }
        waitFor(SignActivity.class);
        until(() -> {
            if (screen() instanceof SignActivity) {// each main screen open behind opens one
                click(screen().findViewById(R.id.iv_close));
            }
            return screen() == home;
        }, "the main screen after the sign page");
    }

    /**
     * The system destroys the screen on top while another app is in front (the camera) and, when the user comes
     * back, builds it again from the state it saved; the new screen is returned.
     */
    public Activity recreate() {
        return stack.get(stack.size() - 1).recreate().get();
    }

    /** Steps until the condition holds; fails with what was awaited after a while. */
    public boolean until(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what + "; on screen: " + name(screen())
                        + (screen() == null ? "" : " " + texts(screen().getWindow().getDecorView())));
            }
            step();
        }
        return true;
    }

    /** Lets the main looper, the app's worker threads, started services and activities move on a little. */
    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        runServices();
        deliverPushes();
        followActivities();
        locate();
    }

    /** The device's position, reported to whoever asks the location service for it. */
    private void locate() {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(LATITUDE);
            fix.setLongitude(LONGITUDE);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(fix);
        }
    }

    /**
     * The push host's part: a push the stand-in holds for the user logged in on this device opens the screen it
     * opens, as the push service starts it (a call: the answering screen; an invite to a call: its slide-in notice).
     */
    private void deliverPushes() {
        String userid = UserCache.getInstance().getCache().userid;
        JsonObject push;
        while (userid != null && !userid.isEmpty() && (push = Store.takePush(userid)) != null) {
            Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if ("onetoone_call".equals(push.get("type").getAsString())) {
                intent.putExtra("ISCALL", false);
                intent.putExtra("ONLYVOICE", "1".equals(push.get("onlyvoice").getAsString()));
                intent.putExtra("ROOMNUMBER", push.get("roomnumber").getAsString());
                intent.putExtra("ROOMINFO", new Gson().fromJson(push.get("roominfo"), RoomInfo.class));
                OtoReceiveActivity.start(app, intent);
            } else if ("onetoone_invite".equals(push.get("type").getAsString())) {
                intent.putExtra("MODE", NotifyActivity.MODE_ONE_TO_ONE);
                intent.putExtra("extraMap", push.get("extraMap").toString());
                NotifyActivity.start2(app, intent);
            }
        }
    }

    /** A tap, once the view takes taps: a screen binds some of its listeners after its first work off the main thread. */
    public void click(View view) {
        until(() -> takesTaps(view) || view instanceof android.widget.CompoundButton,
                "the view to take taps (" + view.getClass().getSimpleName() + ")");
        until(() -> seen(reveal(view)), "the view to be shown on the screen (" + view.getClass().getSimpleName() + " \"" + texts(view) + "\")");
        android.widget.AdapterView<?> list = row(view);
        if (!view.isEnabled()) {// a disabled view takes no tap
            step();
            return;
        }
        if (view.hasOnClickListeners() || list == null) {
            view.performClick();
        } else {
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        step();
    }

    /** A view takes taps with its own listener, or as a row of a list that takes taps on its rows. */
    private static boolean takesTaps(View view) {
        return view.hasOnClickListeners() || row(view) != null;
    }

    /** The list (ListView, GridView) whose row the view is, when the list takes taps on its rows. */
    private static android.widget.AdapterView<?> row(View view) {
        return view.getParent() instanceof android.widget.AdapterView
                && ((android.widget.AdapterView<?>) view.getParent()).getOnItemClickListener() != null
                ? (android.widget.AdapterView<?>) view.getParent() : null;
    }

    /**
     * As a thumb scrolls to a view out of sight: the view asks for its place on screen, which only
     * the scrolling containers around it (ScrollView, RecyclerView, ListView...) act on.
     */
    private static View reveal(View view) {
        for (View up = view; up != null; up = up.getParent() instanceof View ? (View) up.getParent() : null) {
            up.computeScroll();// as a drawn frame does: a scroll under way (a pager turning to its page) moves on
        }
        if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && !seen(view)) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        return view;
    }

    /** As a thumb finds it: shown, laid out with a size, and within the screen. */
    private static boolean seen(View view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** Typing, once the field's screen takes it: as with taps, a screen and its pages bind their listeners after their first work off the main thread. */
    public void type(View field, String text) {
        until(() -> bound(field), "the screen to bind the field's listeners");
        field.requestFocus();// as the thumb's tap into the field gives it focus
        ((EditText) field).setText(text);
    }

    /** Whether the screen holding the view, and each of its pages around it, has bound its listeners. */
    private static boolean bound(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {// a dialog's
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof AbsActivity && !flag(context, AbsActivity.class, "isContentReady")) {
            return false;
        }
        return !(context instanceof FragmentActivity) || bound(((FragmentActivity) context).getSupportFragmentManager().getFragments(), view);
    }

    private static boolean bound(List<Fragment> pages, View view) {
        for (Fragment page : pages) {
            if (page.getView() != null && holds(page.getView(), view)) {
                if (page instanceof AbsFragment && !flag(page, AbsFragment.class, "dataLoaded")
                        || !bound(page.getChildFragmentManager().getFragments(), view)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean holds(View root, View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == root) {
                return true;
            }
        }
        return false;
    }

    private static boolean flag(Object owner, Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.getBoolean(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void runServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {// a stopped service is destroyed
            if (intent.getComponent() == null) {
                continue;
            }
            Service service = services.remove(serviceClass(intent));
            if (service != null) {
                service.onDestroy();
            }
        }
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = serviceClass(intent);
            Service service = services.get(type);
            if (service == null) {
                service = Robolectric.buildService(type, intent).create().get();
                services.put(type, service);
            }
            service.onStartCommand(intent, 0, 1);
        }
    }

    private static Class<? extends Service> serviceClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void followActivities() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        if (screen() == null) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                started.add(0, new ShadowActivity.IntentForResult(intent, -1, null));
            }
        } else {
            ShadowActivity shadow = shadowOf(screen());
            ShadowActivity.IntentForResult next;
            while ((next = shadow.getNextStartedActivityForResult()) != null) {
                shadow.getNextStartedActivity();// the same start, kept in a second list
                started.add(0, next);// the newest comes first out of Robolectric
            }
        }
        for (ShadowActivity.IntentForResult start : started) {
            if (start.intent.getComponent() == null) {
                System.out.println("   leaves the app: " + start.intent.getAction() + " " + start.intent.getData());
                leftApp.add(start.intent);
                continue;
            }
            if (screen() != null && !screen().isFinishing()) {
                stack.get(stack.size() - 1).windowFocusChanged(false).pause().stop();
            }
            try {
                Class<? extends Activity> page = Class.forName(start.intent.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, start.intent).setup().windowFocusChanged(true);
                stack.add(controller);
                startedBy.put(controller, start);
                opened(page);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        boolean topGone = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing() || controller.get().isDestroyed()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
                ShadowActivity.IntentForResult start = startedBy.remove(controller);
                if (wasTop && start != null && start.requestCode >= 0 && !stack.isEmpty()) {
                    ShadowActivity finished = shadowOf(controller.get());
                    shadowOf(stack.get(stack.size() - 1).get()).receiveResult(start.intent, finished.getResultCode(), finished.getResultIntent());
                }
                topGone |= wasTop;
            }
        }
        if (topGone && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume().windowFocusChanged(true);
        }
    }

    /** The user logs in on this device through the launcher, the terms and the login screen; the main screen is returned. */
    public Activity logIn(String name, String password) {
        launch();
        agreeToTerms();
        return logInOnScreen(name, password, HomeActivity.class);
    }

    /** From the personal page, the user logs out in the settings. */
    public void logOut(Activity personal) {
        click(personal.findViewById(R.id.iv_setting));
        click(waitFor(SettingActivity.class).findViewById(R.id.tv_loginout));
    }

    /** The user logs in on the login screen, filled in by hand; the screen of the class, once on top after it, is returned. */
    public <T extends Activity> T logInOnScreen(String name, String password, Class<T> page) {
        Activity login = waitFor(com.bratetix.commonapp.router.impl.LoginActivity.class);
        type(login.findViewById(R.id.et_name), name);
        type(login.findViewById(R.id.et_pwd), password);
        click(login.findViewById(R.id.tv_login));
        return afterLogIn(page);
    }

    /** From the main screen to the personal page: the bottom bar's more button, then "My page". */
    public PersonalActivity myPage(Activity main) {
        click(main.findViewById(R.id.iv_plus_more));
        until(() -> screen() != main, "the more menu opens");
        click(screen().findViewById(R.id.tv_rb));
        return waitFor(PersonalActivity.class);
    }

    /** On the personal page, the entry of this name is scrolled to, as a thumb would, and opened. */
    public void openEntry(Activity personal, String entry) {
        scrollTo(personal, entry);
        tap(personal, entry);
    }

    /** The screen's list (rv_list), once filled, is scrolled as a thumb would until it shows the text or has no more rows. */
    public void scrollTo(Activity screen, String text) {
        scrollTo((RecyclerView) screen.findViewById(R.id.rv_list), text);
    }

    /** The list, once filled, is scrolled as a thumb would until it shows the text or has no more rows. */
    public void scrollTo(RecyclerView list, String text) {
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, "the list of " + list.getContext().getClass().getSimpleName());
        for (int i = 0; find(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            step();
        }
    }

    /** Back from the screen on top to the screen of the class, as the back key goes. */
    public <T extends Activity> T backTo(Class<T> page) {
        until(() -> {
            if (!page.isInstance(screen())) {
                screen().onBackPressed();
            }
            return page.isInstance(screen());
        }, page.getSimpleName() + " on going back");
        return page.cast(screen());
    }

    /** Waits until the screen on top shows the text; its view is returned. */
    public TextView waitForText(String text) {
        until(() -> shown(screen(), text) != null, "\"" + text + "\" on screen");
        return shown(screen(), text);
    }

    /** Waits until the texts of the screen on top, in layout order and joined by " | ", hold these. */
    public void waitForTexts(String texts) {
        until(() -> screen() != null && texts(screen().getWindow().getDecorView()).contains(texts), "\"" + texts + "\" on screen");
    }

    /** Taps the text on the screen on top: its view, or the nearest around it that takes taps. */
    public void tap(String text) {
        tapView(waitForText(text));
    }

    /** Taps the text where this screen shows it (a screen that is not on top, say). */
    public void tap(Activity screen, String text) {
        until(() -> shown(screen, text) != null, "\"" + text + "\" on " + screen.getClass().getSimpleName());
        tapView(shown(screen, text));
    }

    private void tapView(View view) {
        until(() -> tappable(view) != null, "\"" + texts(view) + "\" to take taps");
        click(tappable(view));
    }

    /** The view, or the nearest around it, that takes taps; null while none does. */
    private static View tappable(View view) {
        while (!takesTaps(view) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return takesTaps(view) ? view : null;
    }

    /** The text where the screen shows it, or null. */
    public static TextView shown(Activity screen, String text) {
        return screen == null ? null : find(screen.getWindow().getDecorView(), text);
    }

    /**
     * The first shown text (not a field being typed in) that is the text, else the first that
     * holds it; or null.
     */
    public static TextView find(View view, String text) {
        TextView same = find(view, text, true);
        return same != null ? same : find(view, text, false);
    }

    private static TextView find(View view, String text, boolean same) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && !(view instanceof EditText)) {
            String shows = ((TextView) view).getText().toString();
            if (same ? shows.equals(text) : shows.contains(text)) {
                return (TextView) view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text, same);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void opened(Class<?> page) {
        shown.add(page.getSimpleName());
        System.out.printf("[host] %5.1f s  %s%n", (System.currentTimeMillis() - began) / 1000.0, page.getSimpleName());
    }

    private static String name(Activity activity) {
        return activity == null ? "nothing (the app has ended)" : activity.getClass().getSimpleName();
    }

    /**
     * The shown texts of views that take no taps and show the words of their own id ("Time double"
     * in tv_time_double): a layout's placeholder where the code fills the view.
     */
    public static List<String> placeholders(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && view.getId() != View.NO_ID && !view.hasOnClickListeners()) {
            String text = ((TextView) view).getText().toString().replace(" ", "").toLowerCase();
            String id = view.getResources().getResourceEntryName(view.getId()).replaceFirst("^[a-z]{2,3}_", "").replace("_", "");
            if (!text.isEmpty() && text.equals(id.toLowerCase())) {
                found.add(((TextView) view).getText().toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(placeholders(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** The texts (and hints of empty fields) of the visible views, in layout order. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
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
