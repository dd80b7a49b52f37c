package com.bratetix.commonapp.module.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.activity.MessageMainActivity;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.user.activity.UserInfoActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import server.Store;

/** One-to-one chat from the start, on the app's websocket transport, with a second user's phone. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    /** Opens the user's profile from the home screen's search, by nickname. */
    static Activity openProfile(AppHost host, Activity home, String nickname) {
        host.click(home.findViewById(R.id.rightRL));
        TextView search = host.screen().findViewById(R.id.et_search);
        host.type(search, nickname);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.tap(nickname);
        return host.waitFor(UserInfoActivity.class);
    }

    @Test
    public void aTextAndAPictureReachTheOtherUserAndTheirReplyShowsUnreadInTheConversations() throws Exception {
        AppHost host = AppHost.start();
        Phone ann = Phone.register("13800000101", "secret1");
        ann.get("v5/users/save", "nickname", "Ann");
        ChatClient annChat = ChatClient.connect(ann);
        File photo = Gallery.addPicture("beach");
        Activity home = host.registerAndLogin("13800000102", "secret2");
        Store.User me = Store.byLogin("13800000102");

        openProfile(host, home, "Ann");
        host.tap("Message");
        Activity chat = host.waitFor(ChatActivity.class);
        host.type(chat.findViewById(R.id.et_input), "Hello Ann");
        host.click(chat.findViewById(R.id.tv_send));
        host.until(() -> annChat.received("chat", "Hello Ann") != null, "Ann gets the text");
        assertEquals(me.id, annChat.received("chat", "Hello Ann").get("from").getAsString());

        host.click(chat.findViewById(R.id.iv_pic));
        host.click(AppHost.dialog().findViewById(R.id.tv_dcim));
        Activity picker = host.waitFor(MultiImagePickActivity.class);
        RecyclerView photos = picker.findViewById(R.id.rv_photos);
        host.until(() -> photos.getChildCount() > 0, "the gallery shows the photo");
        host.click(photos.getChildAt(0));
        host.click(picker.findViewById(R.id.tv_ok));
        host.until(() -> annChat.received("chat", "fileinfo") != null, "Ann gets the picture");
        JsonObject picture = annChat.received("chat", "fileinfo").getAsJsonObject("fileinfo");
        try (InputStream in = new URL(picture.get("filename").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        assertEquals(2, annChat.frames.stream().filter(f -> "chat".equals(f.get("action").getAsString())).count());

        host.click(chat.findViewById(R.id.iv_back));
        // the server stamps messages in whole seconds: the reply comes in a later second than the picture
        long sent = System.currentTimeMillis() / 1000;
        host.until(() -> System.currentTimeMillis() / 1000 > sent, "the next second");
        annChat.say("chat", me.id, "Hi back");
        host.click(host.waitFor(UserInfoActivity.class).findViewById(R.id.iv_back));
        host.click(host.screen().findViewById(R.id.iv_back));
        host.click(host.screen().findViewById(R.id.iv_plus_more));
        host.click(host.screen().findViewById(R.id.tv_mid));
        host.waitFor(MessageMainActivity.class);
        TextView reply = host.waitForText("Hi back");
        TextView unread = ((android.view.View) reply.getParent().getParent()).findViewById(R.id.tv_unread);
        assertEquals("1", unread.getText().toString());

        host.tap("Hi back");
        host.waitFor(ChatActivity.class);
        assertNotNull(host.waitForText("Hi back"));
    }
}
