package com.bratetix.commonapp.application;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.room.RoomPhone;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * The app as each test starts it: a fresh process. Robolectric makes a new App for every test but
 * keeps the process's singletons, its event bus and the API's addresses from the test before,
 * which a new process would not have; they are cleared before the app starts, and again when the test ends (after
 * the screens and services still open are destroyed, as the process's end would), so that a test
 * with another application class starts clean too.
 */
public class TestApp extends App implements TestLifecycleApplication {
    /**
     * A process's singletons and its event bus, which Robolectric keeps from one test to the
     * next: each test is a fresh process, so they start empty.
     */
    private static final String[][] PROCESS_STATE = {
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"com.bratetix.commonapp.cache.user.UserCache", "mUser", "mApp"},
            {"com.bratetix.commonapp.util.HttpClient", "instance", "client", "cookieStore", "application"},
            {"com.bratetix.commonapp.cache.level.LevelCache", "instance"},
            {"com.bratetix.commonapp.cache.screen.ScreenCache", "cache"},
            {"com.bratetix.commonapp.cache.avatarframe.AvatarFrameCache", "instance"},
            {"com.bratetix.commonapp.module.city.db.CityDatabase", "instance"},
            {"com.bratetix.smack.XmppManager", "application", "instance"},
            {"com.bratetix.commonapp.module.room.controller.RoomService", "instance"},
            {"com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager", "instance"},
            {"com.bratetix.commonapp.module.room.viewer.audio.AudioRoomFloatHelper", "floatView"},
            {"com.bratetix.commonapp.module.message.activity.labahall.LaBaListManager", "roomEnter"},
            {"com.bratetix.commonapp.module.message.chat.TaskHelper", "instance"},
            {"com.bratetix.rtcowt.OWTHelper", "appContext", "instance"},
            {"com.bratetix.commonapp.util.BitmapHelper", "instance"},
            {"com.bratetix.amap.LocationHelper", "instance", "lastLocation"},
            {"com.bratetix.agora.AgoraEngine", "instance"},
            {"com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download.MusicLoadingTracker", "instance"},
            {"lib.util.MediaPlayerUtil", "instance"},
    };

    /**
     * The API's addresses as a new process has them, before the channel file and the settings set
     * them: taken once the first app of the run exists (ApiUrls reads the app's caches as it loads).
     */
    private static final Map<Field, Object> ADDRESSES = new HashMap<>();

    /**
     * Only static fields that are not final are kept, since those are the ones a run can change
     * and Field.set can put back. Each is made accessible once here, so the later restore can set
     * it without doing so again.
     */
    private static void keepAddresses() {
        for (Field field : ApiUrls.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                try {
                    ADDRESSES.put(field, field.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Every listed field is set to null, and a renamed or removed one stops the test at once
     * rather than leaving its state to the next test. The API's addresses are then put back to the
     * kept values; before the first app has kept any, there is nothing to restore.
     */
    static void freshProcess() {
        for (String[] holder : PROCESS_STATE) {
            try {
                Class<?> type = Class.forName(holder[0]);
                for (int i = 1; i < holder.length; i++) {
                    Field field = type.getDeclaredField(holder[i]);
                    field.setAccessible(true);
                    field.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(holder[0] + " changed", e);
            }
        }
        ADDRESSES.forEach((field, value) -> {
            try {
                field.set(null, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Override
    public void onCreate() {
        // This must run before super.onCreate, so that the app's own start builds the singletons
        // anew instead of finding the last test's.
        freshProcess();
        super.onCreate();
        // Kept only once per run, and only after super.onCreate, because ApiUrls reads the app's
        // caches as it loads. Every later app gets these kept values back rather than taking new
        // ones.
        if (ADDRESSES.isEmpty()) {
            keepAddresses();
        }
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // The open screens and services are ended before the state is cleared, as at a process's
        // end, so none of them touches the cleared singletons afterwards.
        AppHost.end();
        RoomPhone.closeAll();// the other phones' rooms too, so that a failed test leaves no room watched for the next
        freshProcess();
    }
}
