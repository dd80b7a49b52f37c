/*
 * Checks that the room socket client turns raw frames into calls on the room screen set on a
 * RoomService. A recording ViewerActivity subclass keeps what it receives. The client's onMessage
 * is called directly, with no connection made. The main looper is run idle before the assertions,
 * since delivery reaches the screen only after that.
 */
package com.bratetix.commonapp.module.room.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PublicMsg;

import org.java_websocket.drafts.Draft_6455;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;

/**
 * Watching a room: a frame of the room websocket reaches the viewer screen as the event it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSocketClientTest {

    /**
     * Only the two handlers are overridden, each keeping its argument for the assertions.
     */
    static class Viewer extends ViewerActivity {
        PublicMsg msg;
        PKStartInfo pk;

        @Override
        public void handlePublicMsg(PublicMsg msg) {
            this.msg = msg;
        }

        @Override
        public void onPkStart(PKStartInfo info) {
            pk = info;
        }
    }

    @Test
    public void roomFramesReachTheViewerOnTheMainThread() throws Exception {
        RoomService service = new RoomService();
        Viewer viewer = new Viewer();
        service.setRoomActivity(viewer);
        // The address is never connected to, because frames are fed straight to onMessage.
        RoomSocketClient client = new RoomSocketClient(service, new URI("ws://localhost:1"), new Draft_6455());

        // chatuserinfo "u7-Ann-3" yields sender id u7 and name Ann. "to" "u9-Bob" yields receiver
        // name Bob.
        client.onMessage("{\"action2\":\"getMessage\",\"chatuserinfo\":\"u7-Ann-3\",\"to\":\"u9-Bob\",\"msg\":\"hi\"}");
        // In pk_start, faqiren becomes from, jieshouren becomes to, and time is kept as given.
        client.onMessage("{\"action2\":\"pk_start\",\"faqiren\":\"100\",\"jieshouren\":\"200\",\"time\":\"300\"}");
        // Before this idle call the handlers have not run, so both fields would still be null.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(viewer.msg);
        assertEquals("u7", viewer.msg.getFromid());
        assertEquals("Ann", viewer.msg.getFromname());
        assertEquals("Bob", viewer.msg.getToname());
        assertEquals("hi", viewer.msg.getContent());
        assertEquals("100", viewer.pk.from);
        assertEquals("200", viewer.pk.to);
        assertEquals("300", viewer.pk.time);
    }
}
