/*
 * Checks which push screen dispatchByMode starts for a loaded room. A helper builds the start
 * screen with an optional requested room type and hands it a RoomInfo carrying the server's room
 * type. It then reads the started intent's class and confirms that the title extra is carried
 * across.
 */
package com.bratetix.commonapp.module.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starting a show: the loaded room opens the voice push screen when the start screen asked for a
 * voice room or the server's room is one, the camera push screen otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLiveActivityTest {

    /**
     * Either argument may be null. The ROOM_TYPE extra is only added when a type was requested, so
     * the "absent" case is really tested.
     */
    private static String route(String requestedType, String roomType) {
        Intent intent = new Intent().putExtra("TITLE", "t");
        if (requestedType != null) {
            intent.putExtra("ROOM_TYPE", requestedType);
        }
        // The activity is built without onCreate, and dispatchByMode is then called directly with
        // the room.
        PlayLiveActivity activity = Robolectric.buildActivity(PlayLiveActivity.class, intent).get();
        RoomInfo info = new RoomInfo();
        info.room_type = roomType;
        activity.dispatchByMode(info);
        // The next started intent must exist, or reading its extras fails with a
        // NullPointerException.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("t", started.getStringExtra("TITLE"));
        return started.getComponent().getClassName();
    }

    @Test
    public void voiceRoomsOpenTheVoicePushScreen() {
        // A voice request with no server type, or a voice server type with no request, both lead
        // to the voice screen. "normal" on both sides leads to the camera screen.
        assertEquals(AudioPushActivity.class.getName(), route("voice", null));
        assertEquals(AudioPushActivity.class.getName(), route(null, "voice"));
        assertEquals(FullScreenPushActivity.class.getName(), route("normal", "normal"));
    }
}
