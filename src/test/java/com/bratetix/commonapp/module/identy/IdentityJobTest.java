/*
 * Walks the verification screens under Robolectric: the identity form and its failing face check,
 * blue-V video verification, personal data sent with an SMS code, the invite text, the one-to-one
 * voice intro and greeting, and host verification in three steps. Outcomes are checked in three
 * places: toasts and dialogs through AppHost, server records through Store.byLogin and
 * Store.outbox, and cached user data in UserCache. The send helper covers the photo step and the
 * video step of host verification: pick a gallery file, return to the step, type words and submit.
 * The final test also checks that files sent for verification never appear among the user's posts
 * or in the feed.
 */
package com.bratetix.commonapp.module.identy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.identy.merge.MergeAuthActivity;
import com.bratetix.commonapp.module.identy.oto.OtoEditActivity;
import com.bratetix.commonapp.module.identy.oto.OtoWordsActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.personalfunc.lanv.LanVAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/**
 * Identity verification: the empty form refused; the form filled and sent, the face check run on its device stand-in,
 * which never passes; no box stays up after either. Host verification: its three steps sent, then under review.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityJobTest {

    @Test
    public void theFaceCheckFailsAndTheUserStaysUnverified() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000006");
        host.tap("Verification");
        IdentityActivity form = host.waitFor(IdentityActivity.class);
        // the empty form: the server refuses it, and the submitting tip goes by itself
        host.click(form.findViewById(R.id.tv_submit));
        host.until(() -> AppHost.toast().equals("Please enter your name and ID card number"), "the empty form refused");
        // The submitting tip must close by itself once the refusal arrives, so no dialog stays on
        // screen.
        host.until(() -> AppHost.dialog() == null, "no box left on screen");
        // All four fields are filled so that the server accepts the form and the face check runs.
        host.type(form.findViewById(R.id.et_name), "Alex Example");
        host.type(form.findViewById(R.id.et_identify), "110101199003071234");
        host.type(form.findViewById(R.id.et_mobile), "13920000006");
        host.type(form.findViewById(R.id.et_count), "6222000011112222");
        host.click(form.findViewById(R.id.tv_submit));
        // the face check's failure, in the app's words: "the verification system failed"
        host.until(() -> AppHost.toast().equals("\u9a8c\u8bc1\u7cfb\u7edf\u5f02\u5e38\uff01"), "the face check's failure");
        host.until(() -> AppHost.dialog() == null, "no box left on screen");
        // A failed check keeps the user on the form.
        assertEquals(form, host.screen());
        // The server record's person_verify flag stays at "0" after the failure.
        assertEquals("0", Store.byLogin("13920000006").get("person_verify"));
    }

    @Test
    public void aBlueVApplicationWithItsVideoIsSentAndTheEntryThenAnswersUnderReview() throws Exception {
        AppHost host = AppHost.start();
        com.bratetix.commonapp.module.message.Gallery.addPicture("selfie");// the gallery's one file, listed as a video too
        host.openEntry(PersonalScreens.personalPage(host, "13920000008"), "Blue V verification");
        host.waitFor(LanVAuthActivity.class);
        host.tap("Start video verification");
        // tv_dcim chooses the album, and the gallery's one file is picked as the video.
        host.click(AppHost.dialog().findViewById(R.id.tv_dcim));
        android.app.Activity picker = host.waitFor(com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity.class);
        androidx.recyclerview.widget.RecyclerView videos = picker.findViewById(R.id.rv_photos);
        host.until(() -> videos.getChildCount() > 0, "the gallery shows the video");
        // A video tile is selected through its iv_photo picture.
        host.click(videos.getChildAt(0).findViewById(R.id.iv_photo));
        host.click(picker.findViewById(R.id.tv_ok));
        host.until(() -> AppHost.toast().equals("Sent for review"), "the application sent");
        assertFalse(host.waitForText("Under review").isEnabled());// the same screen answers, its button off
        android.app.Activity personal = host.backTo(com.bratetix.commonapp.module.personal.PersonalActivity.class);
        // The reopened entry reads the cached user, so the test waits until the cache's pass3
        // holds "0" before opening the entry again.
        host.until(() -> "0".equals(com.bratetix.commonapp.cache.user.UserCache.getInstance().getCache().pass3), "the page's user reloaded");
        host.openEntry(personal, "Blue V verification");
        host.waitFor(LanVAuthActivity.class);
        host.waitForText("Under review");
        assertNull(AppHost.dialog());// no tip of a passed check
    }

    @Test
    public void personalDataIsSentWithTheSmsCodeAndTheInviteTextIsKeptFromTheVerificationCentre() {
        AppHost host = AppHost.start();
        com.bratetix.commonapp.Phone phone = com.bratetix.commonapp.Phone.register("13920000016", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "Verification centre");
        MergeAuthActivity first = host.waitFor(MergeAuthActivity.class);
        // A user who has sent nothing gets an explanatory dialog when the centre opens.
        host.until(() -> AppHost.dialog() != null, "the centre's status, explained to a user who sent nothing yet");
        assertFalse(first.findViewById(R.id.auth_progressCL).isShown());// no progress yet, no bare "0"
        host.tap("Personal data");
        android.app.Activity data = host.waitFor(com.bratetix.commonapp.module.identy.PIdentityActivity.class);
        host.type(data.findViewById(R.id.et_qq), "123456");
        host.type(data.findViewById(R.id.et_mobile), "13920000016");
        host.click(data.findViewById(R.id.tv_sendcode));
        // Store.outbox holds the code sent to this number, which appears only after tv_sendcode
        // has made its request.
        host.until(() -> Store.outbox("13920000016") != null, "the code reaches the phone");
        String code = Store.outbox("13920000016");
        // The wrong code always differs from the real one in its first digit. A real code starting
        // with "1", for example, gets "000000", and any other real code gets "111111".
        host.type(data.findViewById(R.id.et_code), code.startsWith("1") ? "000000" : "111111");
        host.click(data.findViewById(R.id.tv_submit));
        host.until(() -> AppHost.toast().equals("Wrong verification code"), "a wrong code refused");
        host.type(data.findViewById(R.id.et_code), code);
        host.click(data.findViewById(R.id.tv_submit));
        android.app.Activity centre = host.waitFor(com.bratetix.commonapp.module.identy.merge.MergeAuthActivity.class);
        // Once the correct code is accepted, the centre's personal-data status shows the string
        // for a pending review.
        host.until(() -> centre.getString(R.string.Verify_txt_ing).contentEquals(((android.widget.TextView) centre.findViewById(R.id.tv_pid_status)).getText()),
                "the personal data under review");

        host.click(host.screen().findViewById(R.id.tv_go_invite));
        android.app.Activity assistant = host.waitFor(com.bratetix.commonapp.module.identy.merge.assist.AutoInviteSettingActivity.class);
        host.click(assistant.findViewById(R.id.cl_text));
        android.app.Activity words = host.waitFor(com.bratetix.commonapp.module.identy.merge.assist.InviteSettingActivity.class);
        host.type(words.findViewById(R.id.et_words), "Hi, shall we talk?");
        host.click(words.findViewById(R.id.tv_save));
        host.waitFor(com.bratetix.commonapp.module.identy.merge.assist.AutoInviteSettingActivity.class);
        // Saving the words sends them to the server, where the record's invite_text must match.
        host.until(() -> Store.byLogin("13920000016").get("invite_text").equals("Hi, shall we talk?"), "the invite text sent");
        host.backTo(com.bratetix.commonapp.module.identy.merge.MergeAuthActivity.class);
        host.click(host.screen().findViewById(R.id.tv_go_invite));
        android.app.Activity again = host.waitFor(com.bratetix.commonapp.module.identy.merge.assist.AutoInviteSettingActivity.class);
        // The reopened assistant page must show the saved text again.
        host.until(() -> "Hi, shall we talk?".contentEquals(((android.widget.TextView) again.findViewById(R.id.tv_invite_text)).getText()),
                "the invite text shown again");
        host.click(host.backTo(com.bratetix.commonapp.module.personal.PersonalActivity.class).findViewById(R.id.iv_edit));
        android.app.Activity edit = host.waitFor(com.bratetix.commonapp.module.editinfo.EditInfoActivity.class);
        host.click(edit.findViewById(R.id.beibeiLL));// under review: the personal data form stays closed
        assertEquals(edit, host.screen());
    }

    @Test
    public void aOneToOneVoiceIntroIsRecordedAndUploadedToTheObjectStorage() throws Exception {
        AppHost host = AppHost.start();
        com.bratetix.commonapp.Phone phone = com.bratetix.commonapp.Phone.register("13920000017", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "Verification centre");
        host.click(host.waitFor(com.bratetix.commonapp.module.identy.merge.MergeAuthActivity.class).findViewById(R.id.otoLL));
        android.app.Activity edit = host.waitFor(com.bratetix.commonapp.module.identy.oto.OtoEditActivity.class);
        // iv_audio switches the edit screen to recording. Starting and then stopping gives the
        // clip that tv_save uploads.
        host.click(edit.findViewById(R.id.iv_audio));
        host.click(edit.findViewById(R.id.iv_start));
        host.click(edit.findViewById(R.id.stopRL));
        host.click(edit.findViewById(R.id.tv_save));
        host.until(edit::isFinishing, "the intro uploaded and saved");
        // The server record's radio_intro holds the stored file name, which must end in ".mp3".
        String name = phone.user.get("radio_intro");
        assertTrue(name.endsWith(".mp3"));
        java.net.HttpURLConnection stored = (java.net.HttpURLConnection) new java.net.URL(server.LiveServer.HTTP_URL + "/oss/" + name).openConnection();
        // A 200 response from the /oss/ path shows that the uploaded object exists in storage.
        assertEquals(200, stored.getResponseCode());// the object is served back from the storage
    }

    @Test
    public void theGreetingChosenForOneToOneCallsShowsOnTheirEditScreen() {
        AppHost host = AppHost.start();
        host.openEntry(PersonalScreens.personalPage(host, "13920000019"), "Verification centre");
        host.click(host.waitFor(MergeAuthActivity.class).findViewById(R.id.otoLL));
        // The greeting editor opens from the edit screen, and the saved words must show there on
        // return.
        host.click(host.waitFor(OtoEditActivity.class).findViewById(R.id.ll_oto_words));
        OtoWordsActivity words = host.waitFor(OtoWordsActivity.class);
        host.type(words.findViewById(R.id.et_words), "Happy to talk");
        host.click(words.findViewById(R.id.tv_save));
        host.waitFor(OtoEditActivity.class);
        host.waitForText("Happy to talk");
    }

    @Test
    public void hostVerificationsThreeStepsPutItUnderReviewAndItsPhotosAndVideoStayOutOfThePosts() throws Exception {
        com.bratetix.commonapp.module.message.Gallery.addPicture("face");// the gallery's one file, listed as a video too
        AppHost host = AppHost.start();
        host.openEntry(PersonalScreens.personalPage(host, "13920000031"), "Verification centre");
        // A regular post by the same user, made through the API, is the one the final checks
        // expect to see in place of the verification files.
        com.bratetix.commonapp.Phone.of(Store.byLogin("13920000031")).post("v5/post", "content", "Tonight's show", "cateid", "1");// a post of the user's
        host.waitFor(MergeAuthActivity.class);
        host.until(() -> AppHost.dialog() != null, "the verification centre's explanation");
        assertEquals("Verify your identity and your personal data and pass the host and invite checks, then send your application for review. | Cancel | OK",
                AppHost.texts(AppHost.dialog().getWindow().getDecorView()));
        host.click(AppHost.dialog().findViewById(R.id.tv_ok));
        host.click(host.screen().findViewById(R.id.tv_go_anchor));
        host.waitFor(com.bratetix.commonapp.module.personal.AnchorAuthenticationActivity.class);
        // The host step starts unsubmitted and lists its three parts.
        host.waitForTexts("Not submitted | Profile | Photos | Video");

        host.tap("Profile");
        android.app.Activity profile = host.waitFor(com.bratetix.commonapp.module.identy.merge.auth.ProfileAuthEditActivity.class);
        host.click(profile.findViewById(R.id.chooseCL));
        host.click(AppHost.dialog().findViewById(R.id.tv_dcim));
        // The test delivers the result the system picker would return, RESULT_OK with a MediaStore
        // image URI, matched to the ACTION_PICK image intent the page started.
        org.robolectric.Shadows.shadowOf(profile).receiveResult(new android.content.Intent(android.content.Intent.ACTION_PICK).setType("image/*"),
                android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.withAppendedPath(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        android.app.Activity crop = host.waitFor(com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity.class);
        // The crop screen loads the picture asynchronously, so the test waits for its drawable
        // before confirming.
        host.until(() -> ((android.widget.ImageView) crop.findViewById(R.id.iv_crop)).getDrawable() != null, "the picture to crop");
        host.click(crop.findViewById(R.id.tv_ok));
        // After cropping, the profile step is on screen again, and the name and summary are typed
        // into it.
        host.type(host.waitFor(profile.getClass()).findViewById(R.id.et_name), "Rina");
        host.type(profile.findViewById(R.id.et_summary), "Sings every night");
        host.click(profile.findViewById(R.id.tv_submit));
        host.waitForText("Submitted, waiting for review");

        host.tap(host.backTo(com.bratetix.commonapp.module.personal.AnchorAuthenticationActivity.class), "Photos");
        android.app.Activity photos = host.waitFor(com.bratetix.commonapp.module.dynamic.activity.publish.PublishPicActivity.class);
        androidx.recyclerview.widget.RecyclerView tiles = photos.findViewById(R.id.rv_photo);
        host.until(() -> tiles.getChildCount() > 0, "the add tile");
        host.click(tiles.getChildAt(0));
        host.click(AppHost.dialog().findViewById(R.id.tv_dcim));
        // false selects the picture by its whole row, the same way the feed's picture picker
        // works.
        send(host, photos, host.waitFor(com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity.class), false);
        host.tap(host.backTo(com.bratetix.commonapp.module.personal.AnchorAuthenticationActivity.class), "Video");
        android.app.Activity video = host.waitFor(com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity.class);
        send(host, video, host.waitFor(com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity.class), true);// its gallery opens at once
        host.backTo(com.bratetix.commonapp.module.personal.AnchorAuthenticationActivity.class);
        host.waitForText("Under review");
        host.backTo(MergeAuthActivity.class);
        host.waitForText("Host verification: under review");

        // the steps' photos and video went to the verification: neither My posts nor the feed shows them
        android.app.Activity personal = host.backTo(com.bratetix.commonapp.module.personal.PersonalActivity.class);
        host.openEntry(personal, "My posts");
        host.waitFor(com.bratetix.commonapp.module.dynamic.activity.MyDynamicActivity.class);
        host.waitForText("Tonight's show");
        // The steps' text, "Me, on stage", must not appear among My posts, even though the user's
        // regular post does.
        assertNull(AppHost.shown(host.screen(), "Me, on stage"));
        host.click(host.backTo(personal.getClass()).findViewById(R.id.bLL));// the bottom bar's Feed
        host.waitFor(com.bratetix.commonapp.module.dynamic.activity.DynamicMainActivity.class);
        host.waitForText("Tonight's show");
        assertNull(AppHost.shown(host.screen(), "Me, on stage"));
    }

    /** The gallery's file picked (a video by its picture, a picture by its row), and the step sent with its words. */
    private static void send(AppHost host, android.app.Activity step, android.app.Activity gallery, boolean video) {
        androidx.recyclerview.widget.RecyclerView files = gallery.findViewById(R.id.rv_photos);
        host.until(() -> files.getChildCount() > 0, "the gallery shows the file");
        // Videos are selected by their iv_photo picture, and pictures by the whole row.
        host.click(video ? files.getChildAt(0).findViewById(R.id.iv_photo) : files.getChildAt(0));
        host.click(gallery.findViewById(R.id.tv_ok));
        // The picker must hand control back to the same step activity before its text field is
        // used.
        host.until(() -> host.screen() == step, "back on the step");
        host.type(step.findViewById(R.id.et_text), "Me, on stage");
        host.click(step.findViewById(R.id.tv_submit));
        // Each step confirms with the same "Submitted, waiting for review" text, which the caller
        // relies on before it moves to the next step.
        host.waitForText("Submitted, waiting for review");
    }
}
