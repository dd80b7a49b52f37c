/*
 * Drives profile, follow, friend, search, blacklist and edit-profile screens through AppHost,
 * while Phone objects act as other users directly against the server. Store exposes server-side
 * account state for checks, and RoomPhone joins live rooms as a second participant. searchAndOpen
 * and backHome are used together: the first goes from the home screen through search to a profile,
 * and the second undoes exactly those two screens. StatusAnswers and FunctionAnswers subscribe to
 * events the app posts on the default EventBus, so tests can see which answers arrived and how
 * often. Tests that register a subscriber or change the server catalog unregister or restore it
 * before finishing.
 */
package com.bratetix.commonapp.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.message.chat.ChatActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.room.RoomPhone;
import com.bratetix.commonapp.module.room.viewer.audio.AudioPullActivity;
import com.bratetix.commonapp.module.search.activity.SearchUserWithHotActivity;
import com.bratetix.commonapp.module.setting.SettingActivity;
import com.bratetix.commonapp.module.user.activity.UserInfoActivity;
import com.bratetix.commonapp.module.user.view.UserStatusData;
import com.bratetix.commonapp.module.personalfunc.friend.FriendListSingleActivity;
import com.bratetix.commonapp.module.userlist.black.BlackListActivity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bratetix.commonapp.module.editinfo.EditInfoActivity;
import com.bratetix.commonapp.module.editinfo.EditLiveCoverActivity;
import com.bratetix.commonapp.module.editinfo.EditRecommendActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditNickActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditSummaryActivity;
import com.bratetix.commonapp.module.message.Gallery;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import server.Store;

/** Profiles, follows, friends, search and the blacklist from the start, with a second user's phone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    /** Searches users from the home screen and opens the one shown under the name. */
    public static Activity searchAndOpen(AppHost host, String words, String name) {
        // The rightRL view on the home screen opens user search. This requires HomeActivity to be
        // in front.
        host.click(host.waitFor(HomeActivity.class).findViewById(R.id.rightRL));
        TextView search = host.waitFor(SearchUserWithHotActivity.class).findViewById(R.id.et_search);
        host.type(search, words);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search
        // key would. Typing alone does not search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result row carrying the given text is tapped, which opens that user's profile.
        host.tap(name);
        return host.waitFor(UserInfoActivity.class);
    }

    /** Back from a profile opened by search to the home screen. */
    public static void backHome(AppHost host) {
        // Two back presses close the profile and then the search page, leaving the home screen.
        // This assumes the profile was opened by searchAndOpen.
        host.screen().onBackPressed();
        host.waitFor(SearchUserWithHotActivity.class).onBackPressed();
    }

    @Test
    public void followMakesFansAndFriendsSearchFindsByNameAndNumberAndTheBlacklistTakesAndGives() {
        AppHost host = AppHost.start();
        Phone gus = Phone.register("13800000501", "secret1");
        gus.get("v5/users/save", "nickname", "Gus");
        host.registerAndLogin("13800000502", "secret2");
        Store.User me = Store.byLogin("13800000502");

        host.click(host.waitFor(HomeActivity.class).findViewById(R.id.rightRL));
        SearchUserWithHotActivity searching = host.waitFor(SearchUserWithHotActivity.class);
        host.type(searching.findViewById(R.id.et_search), "G");
        // Text is typed and then cleared without a search. After one step the search page must
        // still be the screen in front.
        host.type(searching.findViewById(R.id.et_search), "");// deleted before any search: the search page stays
        host.step();
        assertEquals(searching, host.screen());
        searching.onBackPressed();
        Phone fan = Phone.register("13800000506", "secret6");// a fan, with a charge paid, gives Gus three hearts
        // The fan's account is charged first so the paid gift below can go through: three of gift
        // 2, sent to the searched user.
        com.bratetix.commonapp.module.room.RoomPhone.charge(fan, "98");
        fan.get("v5/person/sendgift", "giftid", "2", "touserid", gus.user.id, "giftnum", "3");

        Activity profile = searchAndOpen(host, "Gus", "Gus");
        View received = profile.findViewById(R.id.ugfitListView);// the gift's name and count on the profile
        // The profile's gift list is polled until the count text "x3" appears; the gift's name is
        // then checked next to it.
        host.until(() -> AppHost.find(received, "x3") != null, "the gifts on the profile");
        assertEquals("Heart", AppHost.find(received, "Heart").getText().toString());
        host.click(profile.findViewById(R.id.ugfitListView));// the gifts Gus received
        host.waitFor(com.bratetix.commonapp.router.impl.UserGiftListActivity.class);
        host.waitForTexts("Gifts received");
        host.waitForTexts("Heart | 3");
        host.screen().onBackPressed();
        host.waitFor(UserInfoActivity.class);
        host.click(profile.findViewById(R.id.tv_follow));
        host.until(() -> "Following".contentEquals(((TextView) profile.findViewById(R.id.tv_follow)).getText()), "followed");
        String shows = AppHost.texts(profile.getWindow().getDecorView());
        // The profile's visible texts are joined and must contain neither "null" nor "unKnown".
        // The message shows the whole text if this fails.
        assertFalse(shows, shows.contains("null") || shows.contains("unKnown"));// every field of the profile is filled or plainly empty
        // The server's fan list for the followed user must have the app's account as its first
        // entry.
        assertEquals(me.id, gus.get("v5/fans", "target_id", gus.user.id).getAsJsonArray("data").get(0)
                .getAsJsonObject().getAsJsonObject("user").get("id").getAsString());
        // Following back makes the two accounts mutual, so the followed user appears in the app
        // user's friend list below.
        gus.get("v5/follow/" + me.id);// Gus follows back: friends
        backHome(host);

        Activity mine = host.myPage(host.waitFor(HomeActivity.class));
        host.click(mine.findViewById(R.id.friendLL));
        host.waitFor(FriendListSingleActivity.class);
        host.tap("Gus");
        Activity friend = host.waitFor(UserInfoActivity.class);
        host.until(() -> "Following".contentEquals(((TextView) friend.findViewById(R.id.tv_follow)).getText()), "shown as followed");
        host.click(friend.findViewById(R.id.tv_follow));
        // Tapping the button again unfollows; the label is polled until it returns to "Follow".
        host.until(() -> "Follow".contentEquals(((TextView) friend.findViewById(R.id.tv_follow)).getText()), "unfollowed");

        host.click(friend.findViewById(R.id.iv_more));
        // The profile's more menu opens a dialog whose tv_black entry adds the user to the
        // blacklist.
        host.click(AppHost.dialog().findViewById(R.id.tv_black));
        host.until(() -> AppHost.toast().contains("Added to your blacklist"), "blacklisted");
        friend.onBackPressed();
        host.waitFor(FriendListSingleActivity.class).onBackPressed();
        host.click(host.waitFor(PersonalActivity.class).findViewById(R.id.iv_setting));
        host.click(host.waitFor(SettingActivity.class).findViewById(R.id.blackLL));
        Activity blacklist = host.waitFor(BlackListActivity.class);
        TextView listed = host.waitForText("Gus");
        // The removal button sits in the same row as the listed name, so it is found through the
        // name's parent view.
        host.click(((View) listed.getParent()).findViewById(R.id.iv_status));
        host.until(() -> AppHost.find(blacklist.getWindow().getDecorView(), "Gus") == null, "removed from the blacklist");

        blacklist.onBackPressed();
        host.waitFor(SettingActivity.class).onBackPressed();
        // The personal page's aLL view leads back to the home screen, where the next search
        // starts.
        host.click(host.waitFor(PersonalActivity.class).findViewById(R.id.aLL));
        // This time the search uses the user's number instead of the nickname.
        Activity found = searchAndOpen(host, gus.user.get("haoma"), "Gus");

        gus.get("v5/blacklist/add/" + me.id);// now Gus blocks the app's user: a chat with him closes
        host.tap("Message");
        host.until(() -> AppHost.toast().contains("This user is blocked"), "the chat refused");
        // host.shown records screens in order. Its last entry being ChatActivity shows the chat
        // did open before it was closed by the refusal.
        assertEquals(ChatActivity.class.getSimpleName(), host.shown.get(host.shown.size() - 1));
        // The same profile instance that opened the chat must be in front again.
        assertEquals(found, host.waitFor(UserInfoActivity.class));// the chat has closed
    }

    @Test
    public void twoUsersTakenOffTheBlacklistOneRightAfterTheOtherBothLeaveIt() {
        AppHost host = AppHost.start();
        Phone wilma = Phone.register("13962060001", "secret1");
        wilma.get("v5/users/save", "nickname", "Wilma");
        Phone otto = Phone.register("13962060002", "secret2");
        otto.get("v5/users/save", "nickname", "Otto");
        host.registerAndLogin("13962060003", "secret3");
        Phone me = Phone.of(Store.byLogin("13962060003"));
        me.get("v5/blacklist/add/" + wilma.user.id);
        me.get("v5/blacklist/add/" + otto.user.id);
        host.click(host.myPage(host.waitFor(HomeActivity.class)).findViewById(R.id.iv_setting));
        host.click(host.waitFor(SettingActivity.class).findViewById(R.id.blackLL));
        Activity blacklist = host.waitFor(BlackListActivity.class);
        View wilmaRow = (View) host.waitForText("Wilma").getParent();
        View ottoRow = (View) host.waitForText("Otto").getParent();
        // Taps are sent only once the rows have click listeners, since a tap before then would do
        // nothing.
        host.until(() -> wilmaRow.findViewById(R.id.iv_status).hasOnClickListeners(), "the rows take taps");
        // Both clicks are made with no step in between, so the second removal is requested before
        // the first answer arrives. Each name is then polled until it leaves the list.
        wilmaRow.findViewById(R.id.iv_status).performClick();// the second tap before the first answer
        ottoRow.findViewById(R.id.iv_status).performClick();
        host.until(() -> AppHost.find(blacklist.getWindow().getDecorView(), "Otto") == null, "Otto removed");
        host.until(() -> AppHost.find(blacklist.getWindow().getDecorView(), "Wilma") == null, "Wilma removed");
    }

    /** The live-status answers the profile screens hear (the app posts each on its event bus): the users answered for. */
    public static final class StatusAnswers {
        /**
         * The list is filled by the subscriber on the main thread and read by the test's polls.
         * Only answers that carry a status are recorded, by user id.
         */
        final List<String> userids = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onStatus(UserStatusData data) {
            if (data.status != null) {
                userids.add(data.userid);
            }
        }
    }

    @Test
    public void aLiveAnchorsProfileOpensTheRoomASeatedUsersOffersToJoinAndAnIdleUsersNeither() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13800000518", "secret1");
        anchor.get("v5/users/save", "nickname", "Ada");
        // The anchor starts a voice room by a direct request. Both RoomPhone instances then join
        // it by the anchor's number.
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Night radio", "room_type", "voice");
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));
        Phone seated = Phone.register("13800000519", "secret2");
        seated.get("v5/users/save", "nickname", "Sid");
        RoomPhone seat = new RoomPhone(seated.user, anchor.user.get("haoma"));
        // The seat list must reach the seated user's connection before a seat can be asked for.
        host.until(() -> seat.last("microom_status", f -> true) != null, "the seats reach Sid");
        seat.send("microom_apply", "from_usernumber", seated.user.get("haoma"), "from_nickname", "Sid");
        host.until(() -> anchorRoom.last("microom_on_apply", f -> true) != null, "Sid asks for a seat");
        anchorRoom.send("microom_agree", "from_userid", seated.user.id, "status", "1");
        // The seated user counts as seated once a seat-status message lists that user's id in its
        // info array.
        host.until(() -> seat.last("microom_status", f -> f.getAsJsonArray("info").toString().contains(seated.user.id)) != null, "Sid on a seat");
        Phone idle = Phone.register("13800000520", "secret3");
        idle.get("v5/users/save", "nickname", "Ida");
        StatusAnswers answers = new StatusAnswers();
        // The subscriber is registered before any profile opens, so no status answer is missed.
        EventBus.getDefault().register(answers);
        // A fourth account logs into the app, so none of the three profiles viewed below is the
        // app user's own.
        host.logIn(Phone.register("13800000521", "secret4").user.get("haoma"), "secret4");

        Activity sid = searchAndOpen(host, "Sid", "Sid");
        host.waitForText("In a room now: join");
        assertNull(AppHost.shown(sid, "Live now: watch"));
        backHome(host);
        Activity ida = searchAndOpen(host, "Ida", "Ida");
        // The absence checks below are only meaningful after the idle user's status answer has
        // arrived, so the test waits for it here.
        host.until(() -> answers.userids.contains(idle.user.id), "Ida's live status");
        assertNull(AppHost.shown(ida, "In a room now: join"));
        assertNull(AppHost.shown(ida, "Live now: watch"));
        backHome(host);
        searchAndOpen(host, "Ada", "Ada");
        // Only the live anchor's profile offers watching, and tapping it opens the audio player
        // screen.
        host.tap("Live now: watch");
        host.waitFor(AudioPullActivity.class);
        EventBus.getDefault().unregister(answers);
        // After unregistering, no line logged under the EventBus tag may name the status event
        // class.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            assertFalse(item.msg, item.msg.contains(UserStatusData.class.getName()));
        }
        seat.close();
        anchorRoom.close();
    }

    @Test
    public void anEditedNicknameSummaryAndAvatarShowOnTheProfile() throws Exception {
        AppHost host = AppHost.start();
        Gallery.addPicture("portrait");
        host.registerAndLogin("13800000503", "secret3");
        Store.User me = Store.byLogin("13800000503");
        Activity mine = host.myPage(host.waitFor(HomeActivity.class));
        host.click(mine.findViewById(R.id.iv_edit));
        Activity edit = host.waitFor(EditInfoActivity.class);

        host.click(edit.findViewById(R.id.nickLL));
        Activity nick = host.waitFor(EditNickActivity.class);
        host.type(nick.findViewById(R.id.et_text), "Hana");
        host.click(nick.findViewById(R.id.tv_save));
        host.waitFor(EditInfoActivity.class);
        host.click(edit.findViewById(R.id.summaryLL));
        Activity summary = host.waitFor(EditSummaryActivity.class);
        host.type(summary.findViewById(R.id.et_text), "Likes hiking & sailing #weekends");
        host.click(summary.findViewById(R.id.tv_save));
        host.waitFor(EditInfoActivity.class);
        host.click(edit.findViewById(R.id.labelLL));// the host's tags: one chosen stays chosen when they are opened again
        Activity chosen = host.waitFor(com.bratetix.commonapp.module.room.extra.yingxiang.AddZhuBoTagActivity.class);
        host.waitForText("Funny");
        // Splitting the screen's text on "Funny" with limit -1 gives one more piece than there are
        // matches. For example, "A | Funny | B" splits into 2 pieces, which counts as one match.
        assertEquals(1, AppHost.texts(chosen.getWindow().getDecorView()).split("Funny", -1).length - 1);// each tag once
        host.tap("Funny");
        host.click(host.screen().findViewById(R.id.tv_submit));
        host.waitFor(EditInfoActivity.class);
        // The chosen tag is saved to the account's yingxiang field, which reads "1" here.
        host.until(() -> me.get("yingxiang").equals("1"), "the tag saved");
        host.click(edit.findViewById(R.id.labelLL));
        Activity tags = host.waitFor(com.bratetix.commonapp.module.room.extra.yingxiang.AddZhuBoTagActivity.class);
        android.view.ViewGroup list = tags.findViewById(R.id.rv_list);
        // The loop finds the row named "Funny" and reports whether its check mark is selected. If
        // the row is not listed yet it returns false, so polling continues.
        host.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                android.view.View row = list.getChildAt(i);
                if ("Funny".contentEquals(((TextView) row.findViewById(R.id.tv_name)).getText())) {
                    return row.findViewById(R.id.iv_check).isSelected();
                }
            }
            return false;
        }, "the tag shown chosen");
        host.click(tags.findViewById(R.id.iv_back));
        host.waitFor(EditInfoActivity.class);

        host.click(edit.findViewById(R.id.avatarLL));
        host.click(AppHost.dialog().findViewById(R.id.tv_dcim));
        // the phone's own picture picker hands back the picture from its gallery
        shadowOf(edit).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        Activity crop = host.waitFor(ImageCropActivity.class);
        host.until(() -> ((ImageView) crop.findViewById(R.id.iv_crop)).getDrawable() != null, "the picture to crop");
        host.click(crop.findViewById(R.id.tv_ok));
        host.until(() -> AppHost.toast().equals("Your avatar is changed"), "the new avatar is taken");
        // After the crop, the account holds a saved avatar file and no leftover temporary avatar.
        assertFalse(me.get("avatar_file").isEmpty());// served at the profile's avatar address from now on
        assertTrue(me.get("tmp_avatar").isEmpty());

        edit.onBackPressed();// one back key leaves: no recording bar shows (nothing is recorded)
        host.waitFor(PersonalActivity.class);
        host.waitForText("Hana");
        // homeLL on the personal page opens the user's own profile, which must show the edited
        // nickname and summary.
        host.click(mine.findViewById(R.id.homeLL));
        host.waitFor(UserInfoActivity.class);
        host.waitForText("Hana");
        assertNotNull(host.waitForText("Likes hiking & sailing #weekends"));
    }

    /** The personal-function lists the pages hear (the app posts each answer on its event bus): the pages answered. */
    public static final class FunctionAnswers {
        /**
         * This records the hashCode field of each function-list answer. The test compares it with
         * a page's hashCode() to tell which page received the answer.
         */
        final List<Integer> askers = new CopyOnWriteArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onFunctions(com.bratetix.commonapp.module.personal.PersonalFuncData data) {
            askers.add(data.hashCode);
        }
    }

    @Test
    public void anEmptyFunctionListIsAskedForOnceByTheOwnPageAndProfile() {
        AppHost host = AppHost.start();
        // The catalog entry is saved here and restored in the finally block, so later tests see
        // the usual functions.
        com.google.gson.JsonElement functions = server.Catalog.get("personal_functions");
        server.Catalog.put("personal_functions", new com.google.gson.JsonArray());// the server offers no functions
        FunctionAnswers answers = new FunctionAnswers();
        EventBus.getDefault().register(answers);
        try {
            host.registerAndLogin("13964100001", "secret1");
            host.click(host.myPage(host.waitFor(HomeActivity.class)).findViewById(R.id.homeLL));
            Activity profile = host.waitFor(UserInfoActivity.class);
            host.until(() -> answers.askers.contains(profile.hashCode()), "the profile's function list");
            // The count is taken once the profile's answer has arrived. Twenty more steps must add
            // no entries, otherwise the empty list was asked for again.
            int answered = answers.askers.size();
            for (int i = 0; i < 20; i++) {
                host.step();
            }
            assertEquals(answers.askers.toString(), answered, answers.askers.size());// not asked again
        } finally {
            EventBus.getDefault().unregister(answers);
            server.Catalog.put("personal_functions", functions);
        }
    }

    @Test
    public void aCoverPhotoReachesTheCropperWhenTheScreenIsRebuiltWhileTheCameraIsInFront() throws Exception {
        AppHost host = AppHost.start();
        host.registerAndLogin("13961050001", "secret1");
        // as on a phone, the app's folder lies on the external storage, under which the photo's address is given
        java.nio.file.Path storage = host.screen().getExternalFilesDir(null).toPath();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(storage);
        host.click(host.myPage(host.waitFor(HomeActivity.class)).findViewById(R.id.iv_edit));
        host.click(host.waitFor(EditInfoActivity.class).findViewById(R.id.coverLL));
        host.click(host.waitFor(EditLiveCoverActivity.class).findViewById(R.id.iv_cover));
        host.click(AppHost.dialog().findViewById(R.id.tv_camera));
        // host.leftApp holds intents that left the app. The last one is the camera request with
        // its output address.
        host.until(() -> !host.leftApp.isEmpty(), "the camera opens");
        Intent camera = host.leftApp.get(host.leftApp.size() - 1);
        // The screen is rebuilt while the camera is in front, and the result is delivered to the
        // new instance.
        Activity cover = host.recreate();
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);// the camera's photo, at the address given
        // The URI path's leading "/external/" is dropped and the rest is resolved under the
        // storage folder. The photo is then written at that file path.
        java.nio.file.Path shot = storage.resolve(photo.getPath().replaceFirst("^/external/", ""));
        java.nio.file.Files.copy(Gallery.addPicture("shot").toPath(), shot);
        // The result carries no data intent, so the screen must find the photo from the output
        // address it gave the camera.
        shadowOf(cover).receiveResult(camera, Activity.RESULT_OK, null);
        // The cropper must receive the exact path of the photo file as PICPATH.
        assertEquals(shot.toString(), host.waitFor(ImageCropActivity.class).getIntent().getStringExtra("PICPATH"));// the photo to crop
    }

    @Test
    public void aSavedRecommenderShowsOnTheEditScreen() {
        AppHost host = AppHost.start();
        Phone ivy = Phone.register("13800000504", "secret4");
        host.registerAndLogin("13800000505", "secret5");
        host.click(host.myPage(host.waitFor(HomeActivity.class)).findViewById(R.id.iv_edit));
        Activity edit = host.waitFor(EditInfoActivity.class);
        host.click(edit.findViewById(R.id.recommendLL));
        Activity recommend = host.waitFor(EditRecommendActivity.class);
        host.type(recommend.findViewById(R.id.et_what), ivy.user.get("haoma"));
        host.click(recommend.findViewById(R.id.tv_submit));
        // Submitting returns to the same edit-screen instance, whose recommender field is polled
        // until it shows the entered number.
        assertEquals(edit, host.waitFor(EditInfoActivity.class));
        TextView shown = edit.findViewById(R.id.tv_recommend);
        host.until(() -> ivy.user.get("haoma").contentEquals(shown.getText()), "the recommender on the edit screen");
    }

    @Test
    public void theOneToOneSwitchOfEditProfileTurnsCallsOnAtTheDefaultPrice() {
        AppHost host = AppHost.start();
        host.registerAndLogin("13800000516", "secret6");
        host.click(host.myPage(host.waitFor(HomeActivity.class)).findViewById(R.id.iv_edit));
        Activity edit = host.waitFor(EditInfoActivity.class);
        host.waitForTexts("One-to-one calls");
        host.click(edit.findViewById(R.id.sb_1v1));
        // Turning on one-to-one calls must show a price of 15 next to the switch's label.
        host.waitForTexts("Call price | 15 | One-to-one calls");
    }

    @Test
    public void aHobbyOfTheSecondRowIsChosenAndShowsOnTheEditScreen() {
        AppHost host = AppHost.start();
        host.registerAndLogin("13800000517", "secret7");
        host.click(host.myPage(host.waitFor(HomeActivity.class)).findViewById(R.id.iv_edit));
        host.click(host.waitFor(EditInfoActivity.class).findViewById(R.id.hobbyLL));
        Activity hobbies = host.waitFor(com.bratetix.commonapp.module.editinfo.widget.hobby.SelfHobbyActivity.class);
        host.tap(hobbies, "Cooking");// the last of the second row
        host.click(hobbies.findViewById(R.id.tv_submit));
        host.waitFor(EditInfoActivity.class);
        host.waitForText("Cooking");
    }
}
