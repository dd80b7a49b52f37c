/*
 * Exercises the feed through the UI under Robolectric: publishing picture, text-only and video
 * posts, opening a post's detail, comments, likes, the "more" menu, paid posts and buying
 * video-top placement. Other users' actions are made straight against the server through Phone
 * calls, such as starring, commenting, posting and deleting by id. AppHost then shows their
 * effects on screen. Results are checked both in views and by reading lists back from the server,
 * for example by comparing uploaded image bytes or checking that a deleted post is gone from a
 * listing. The helpers moreOf and profileOf locate a post row's menu button and a user's posts
 * tab, and several tests need them.
 */
package com.bratetix.commonapp.module.dynamic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.Gallery;
import com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.room.RoomPhone;
import com.bratetix.commonapp.module.room.viewer.video.VideoRoomActivity;
import com.bratetix.commonapp.module.user.ProfileJobTest;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;

import com.bratetix.commonapp.module.dynamic.activity.DynamicDetailActivity;
import com.bratetix.commonapp.module.dynamic.activity.DynamicMainActivity;
import com.bratetix.commonapp.module.dynamic.activity.MyDynamicActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishPicActivity;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity;
import com.bratetix.commonapp.module.dynamic.likers.DynamicLikersActivity;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.lequan_adv.videotop.buy.VideoTopBuyActivity;
import com.bratetix.commonapp.module.lequan_adv.videotop.detail.VideoTopDetailActivity;
import com.bratetix.commonapp.module.lequan_adv.videotop.list.MyVideoTopActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.setting.SettingActivity;
import com.bratetix.commonapp.module.user.activity.UserInfoActivity;
import com.bratetix.commonapp.module.userlist.black.BlackListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.billing.helper.AlipayHelper;
import server.Payments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The feed from the start: a picture post, the other user's like and comment, deleting it; the "more" menu of others' posts; buying another user's paid post; a video put on top. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobTest {

    /** The "more" button of the feed's row that shows the text. */
    private static View moreOf(AppHost host, String text) {
        // The row is scrolled into view first so that its views are laid out and can be found by
        // text.
        host.scrollTo(host.screen(), text);
        View row = host.waitForText(text);
        // The test climbs from the text view through its parents until an ancestor holds iv_more.
        // The first such ancestor is the row of that text, so the button returned belongs to that
        // same post. The text must sit inside a row that has iv_more.
        while (row.findViewById(R.id.iv_more) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.iv_more);
    }
    @Test
    public void aPickedVideoIsPublishedAndCountsItsViews() throws Exception {
        AppHost host = AppHost.start();
        Phone fay = Phone.register("13800000411", "secret1");
        Gallery.addPicture("clip");// the gallery's one file, listed as a video too
        // The publishing user is registered and logged in on screen, and the call returns the home
        // activity. The first registered user only serves to read the server's lists.
        Activity home = host.registerAndLogin("13800000412", "secret2");
        host.click(home.findViewById(R.id.iv_plus));
        host.click(host.screen().findViewById(R.id.tv_publish_video));
        Activity page = host.waitFor(PublishVideoActivity.class);
        RecyclerView tiles = page.findViewById(R.id.rv_photo);
        host.until(() -> tiles.getChildCount() > 0, "the add tile");
        host.click(tiles.getChildAt(0));// the grid's add tile: record or choose from the album
        // tv_dcim picks the album route instead of recording, which opens the video picker over
        // the gallery file added above.
        host.click(AppHost.dialog().findViewById(R.id.tv_dcim));
        Activity picker = host.waitFor(MultiVideoPickActivity.class);
        RecyclerView videos = picker.findViewById(R.id.rv_photos);
        host.until(() -> videos.getChildCount() > 0, "the gallery shows the video");
        host.click(videos.getChildAt(0).findViewById(R.id.iv_photo));
        host.click(picker.findViewById(R.id.tv_ok));
        PublishVideoActivity publish = host.waitFor(PublishVideoActivity.class);
        host.type(publish.findViewById(R.id.et_text), "My first clip");
        host.click(publish.findViewById(R.id.tv_submit));
        // The publish page finishes only after the upload is done, so isFinishing marks the post
        // as published.
        host.until(publish::isFinishing, "the video is published");
        host.click(host.waitFor(HomeActivity.class).findViewById(R.id.bLL));
        for (int i = 0; i < 2; i++) {// played twice from the feed
            host.tap(host.backTo(DynamicMainActivity.class), "My first clip");
            Activity detail = host.waitFor(DynamicDetailActivity.class);
            host.until(() -> detail.findViewById(R.id.coverRL).isShown(), "the video's cover");
            host.click(detail.findViewById(R.id.coverRL));
            View cover = host.waitFor(VideoRoomActivity.class).findViewById(R.id.iv_cover);
            // The cover hides once the player is prepared. That makes the view count, rather than
            // just opening the room.
            host.until(() -> !cover.isShown(), "the video prepared");
            if (i == 0) {
                host.screen().onBackPressed();// the back key, once
                // A single back press must return straight to the post detail and not to some
                // other page.
                host.until(() -> host.screen() == detail, "the post straight after the video");
            }
        }
        host.click(host.screen().findViewById(R.id.iv_oto));// the call button of one's own video
        host.until(() -> AppHost.toast().equals("You cannot video call yourself"), "the call refused");
        // Switching to another tab and back rebuilds the feed, so the view count shown is fetched
        // again and not cached from before the plays.
        host.click(host.backTo(DynamicMainActivity.class).findViewById(R.id.aLL));// another tab and back: the feed anew
        host.click(host.waitFor(HomeActivity.class).findViewById(R.id.bLL));
        host.waitFor(DynamicMainActivity.class);
        View row = host.waitForText("My first clip");
        // The test climbs to the row that holds tv_viewnum, the same way moreOf climbs to iv_more.
        while (row.findViewById(R.id.tv_viewnum) == null) {
            row = (View) row.getParent();
        }
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_viewnum)).getText().toString());
    }

    @Test
    public void aPicturePostShowsFirstTheOtherUsersLikeAndCommentShowAndDeletingRemovesIt() throws Exception {
        AppHost host = AppHost.start();
        Phone fay = Phone.register("13800000401", "secret1");
        fay.get("v5/users/save", "nickname", "Fay");
        File photo = Gallery.addPicture("sunset");
        Activity home = host.registerAndLogin("13800000402", "secret2");

        host.click(home.findViewById(R.id.iv_plus));
        host.click(host.screen().findViewById(R.id.tv_publish_pic));
        Activity publish = host.waitFor(PublishPicActivity.class);
        host.click(publish.findViewById(R.id.tv_submit));// nothing written yet: refused
        // The toast is read right after the click, without host.until, so the empty-text refusal
        // must appear by the time the click returns.
        assertEquals("Write something first", AppHost.toast());
        RecyclerView grid = publish.findViewById(R.id.rv_photo);
        host.until(() -> grid.getChildCount() > 0, "the add tile");
        host.click(grid.getChildAt(0));
        host.click(AppHost.dialog().findViewById(R.id.tv_dcim));
        Activity picker = host.waitFor(MultiImagePickActivity.class);
        RecyclerView photos = picker.findViewById(R.id.rv_photos);
        host.until(() -> photos.getChildCount() > 0, "the gallery shows the photo");
        // Picture tiles are picked by clicking the tile itself.
        host.click(photos.getChildAt(0));
        host.click(picker.findViewById(R.id.tv_ok));
        host.type(publish.findViewById(R.id.et_text), "Sunset at the lake");
        host.click(publish.findViewById(R.id.tv_submit));
        host.until(publish::isFinishing, "the post is published");

        // The other user reads the list, and its first entry is taken to be the post just
        // published.
        JsonObject post = fay.get("v5/post/list/0", "page", "0", "num", "10").getAsJsonArray("data").get(0).getAsJsonObject();
        // The uploaded picture's URL is downloaded and compared byte for byte with the gallery
        // file. The upload must store the file unchanged.
        try (InputStream in = new URL(post.getAsJsonArray("imgs").get(0).getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
        // The plus-more menu's tv_lb opens the user's own posts, where the new post must appear.
        host.click(host.waitFor(HomeActivity.class).findViewById(R.id.iv_plus_more));
        host.click(host.screen().findViewById(R.id.tv_lb));
        host.waitFor(MyDynamicActivity.class);
        host.waitForText("Sunset at the lake");
        host.screen().onBackPressed();// the phone's back key

        String id = post.get("id").getAsString();
        // The second user stars the post and comments on it by id through the API, so the detail
        // should show one like and one comment from that user.
        fay.get("v5/post/star/" + id);
        fay.get("v5/comment/add/post/" + id, "content", "Lovely colours");
        host.click(host.waitFor(HomeActivity.class).findViewById(R.id.bLL));
        Activity feed = host.waitFor(DynamicMainActivity.class);
        host.tap("Sunset at the lake");
        Activity detail = host.waitFor(DynamicDetailActivity.class);
        View pics = detail.findViewById(R.id.sixpicView);
        // With a single picture, the test waits until the picture view is shown and iv_img1 is
        // gone before checking the lock icons.
        host.until(() -> pics.isShown() && pics.findViewById(R.id.iv_img1).getVisibility() == View.GONE, "the post's one picture laid out");
        for (int lock : new int[]{R.id.iv_lock1, R.id.iv_lock2, R.id.iv_lock3, R.id.iv_lock4, R.id.iv_lock5, R.id.iv_lock6}) {
            assertFalse(pics.findViewById(lock).isShown());// a free post: no lock on its picture nor on the empty slots
        }
        TextView comment = host.waitForText("Lovely colours");
        // The comment's parent row holds tv_nickname, which must show the commenter's nickname and
        // not the post author's.
        assertEquals("Fay", ((TextView) ((View) comment.getParent()).findViewById(R.id.tv_nickname)).getText().toString());
        host.click(((View) comment.getParent()).findViewById(R.id.tv_delete));// the post's author deletes another user's comment
        host.click(AppHost.dialog().findViewById(R.id.tv_yes));
        host.until(() -> AppHost.find(detail.getWindow().getDecorView(), "Lovely colours") == null, "the comment is gone");
        // One star from the other user gives "1 likes".
        assertNotNull(host.waitForText("1 likes"));
        host.click(detail.findViewById(R.id.likersLL));
        host.waitFor(DynamicLikersActivity.class);
        host.waitForText("Fay");
        String likers = AppHost.texts(host.screen().getWindow().getDecorView());
        // The likers list must show no "null" or "unKnown" placeholders, and must show a distance
        // ending in "km away".
        assertFalse(likers, likers.contains("null") || likers.contains("unKnown") || !likers.contains("km away"));

        host.screen().onBackPressed();
        host.waitFor(DynamicDetailActivity.class).onBackPressed();
        host.waitFor(DynamicMainActivity.class);
        // The feed row of one's own post offers "Delete", and tv_yes confirms it. Afterwards the
        // text disappears from the feed and from the server's list.
        host.tap("Delete");
        host.click(AppHost.dialog().findViewById(R.id.tv_yes));
        host.until(() -> AppHost.find(feed.getWindow().getDecorView(), "Sunset at the lake") == null, "the post is gone");
        assertFalse(fay.get("v5/post/list/0", "page", "0", "num", "10").toString().contains("Sunset at the lake"));

        // a post of words alone
        host.click(feed.findViewById(R.id.iv_plus));
        host.click(host.screen().findViewById(R.id.tv_publish_pic));
        Activity words = host.waitFor(PublishPicActivity.class);
        host.type(words.findViewById(R.id.et_text), "No picture today");
        host.click(words.findViewById(R.id.tv_submit));
        // A text with no picture is enough to publish.
        host.until(words::isFinishing, "the text post is published");
        host.click(host.waitFor(DynamicMainActivity.class).findViewById(R.id.iv_plus_more));
        host.click(host.screen().findViewById(R.id.tv_lb));
        host.waitFor(MyDynamicActivity.class);
        assertNotNull(host.waitForText("No picture today"));
    }

    /**
     * A tall screen keeps both of the author's posts visible on the profile. The test checks that
     * opening a second detail page over the first leaves the first page's comment list as it was.
     */
    @Test
    @Config(qualifiers = "w360dp-h3000dp")// both posts in view
    public void anotherPostOpenedFromTheAuthorsProfileLeavesTheCommentsOfThePostBeneath() {
        AppHost host = AppHost.start();
        Phone ivy = Phone.register("13800000409", "secret1");
        ivy.get("v5/users/save", "nickname", "Ivy");
        ivy.post("v5/post", "content", "Morning run", "cateid", "1");
        ivy.post("v5/post", "content", "Evening swim", "cateid", "1");
        JsonArray posts = ivy.get("v5/post/list/" + ivy.user.id, "page", "0", "num", "10").getAsJsonArray("data");// newest first
        // Newest first means index 0 is the later post, the swim, and index 1 is the run.
        String swim = posts.get(0).getAsJsonObject().get("id").getAsString();
        String run = posts.get(1).getAsJsonObject().get("id").getAsString();
        ivy.get("v5/comment/add/post/" + run, "content", "Good pace");
        ivy.get("v5/comment/add/post/" + swim, "content", "Cold water");
        host.click(host.registerAndLogin("13800000410", "secret2").findViewById(R.id.bLL));
        host.tap(host.waitFor(DynamicMainActivity.class), "Morning run");
        Activity first = host.waitFor(DynamicDetailActivity.class);
        host.waitForText("Morning run");// the post itself, as the author row opens nothing before it
        host.waitForText("Good pace");
        host.click(first.findViewById(R.id.userRL));// the author's profile
        host.waitFor(UserInfoActivity.class);
        host.tap("渔帖");// the posts tab
        host.tap("Evening swim");
        // The second detail must be a new instance, distinct from the first, before its comment is
        // awaited.
        host.until(() -> host.screen() != first && host.screen() instanceof DynamicDetailActivity, "the other post");
        host.waitForText("Cold water");
        host.screen().onBackPressed();
        host.waitFor(UserInfoActivity.class).onBackPressed();
        host.until(() -> host.screen() == first, "the first post again");
        // After two back presses, the first detail still shows its own comment and not the one
        // loaded by the second detail.
        assertNotNull(AppHost.shown(first, "Good pace"));
        assertNull(AppHost.shown(first, "Cold water"));
        ivy.get("v5/post/delete/" + run);// the feed of later tests holds none of them
        ivy.get("v5/post/delete/" + swim);
    }

    /**
     * Two authors post. One author's post is reported and then deleted, and the other author is
     * blacklisted and reported. The blacklist must then hold only the second author.
     */
    @Test
    public void theMoreMenuBlacklistsAndReportsTheAuthorAndPostOfTheRowItIsOpenedOn() {
        AppHost host = AppHost.start();
        Phone fay = Phone.register("13800000403", "secret1");
        fay.get("v5/users/save", "nickname", "Fay");
        fay.post("v5/post", "content", "Morning by the lake", "cateid", "1");
        Phone gus = Phone.register("13800000404", "secret1");
        // The second author's nickname is the name later awaited in the blacklist.
        gus.get("v5/users/save", "nickname", "Hal");
        gus.post("v5/post", "content", "Up on the hill", "cateid", "1");
        Activity home = host.registerAndLogin("13800000405", "secret5");
        host.click(home.findViewById(R.id.bLL));
        host.waitFor(DynamicMainActivity.class);

        host.click(moreOf(host, "Morning by the lake"));
        host.click(AppHost.dialog().findViewById(R.id.tv_report));
        // The dialog's texts, joined with " | ", are the question and its two buttons.
        assertEquals("Report this? It will be sent for review. | No | Yes", AppHost.texts(AppHost.dialog().getWindow().getDecorView()));
        host.click(AppHost.dialog().findViewById(R.id.tv_yes));
        host.until(() -> AppHost.toast().equals("Reported, thank you"), "Fay's post reported");
        // Fay deletes her post: a report of it now finds nothing
        fay.get("v5/post/delete/" + fay.get("v5/post/mylist", "page", "0", "num", "10").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString());

        // moreOf searches again, so the menu opens on the second author's row and not on whichever
        // row was used before.
        host.click(moreOf(host, "Up on the hill"));
        host.click(AppHost.dialog().findViewById(R.id.tv_black));
        host.until(() -> AppHost.toast().contains("Added to your blacklist"), "Hal blacklisted");
        // After blacklisting, the row is still in the feed, and its menu can still report the
        // post.
        host.click(moreOf(host, "Up on the hill"));
        host.click(AppHost.dialog().findViewById(R.id.tv_report));
        host.click(AppHost.dialog().findViewById(R.id.tv_yes));
        host.until(() -> AppHost.toast().equals("Reported, thank you"), "Hal's post reported");

        // The blacklist is reached through the personal page's settings.
        Activity mine = host.myPage(host.screen());
        host.click(mine.findViewById(R.id.iv_setting));
        host.click(host.waitFor(SettingActivity.class).findViewById(R.id.blackLL));
        Activity blacklist = host.waitFor(BlackListActivity.class);
        host.waitForText("Hal");
        // Reporting alone does not blacklist, so the first author must be absent.
        assertNull(AppHost.find(blacklist.getWindow().getDecorView(), "Fay"));
    }

    @Test
    public void aVideoRecordedOnThePublishPageIsPublishedAndPutOnTopThroughTheStore() {
        AppHost host = AppHost.start();
        Phone fay = Phone.register("13800000431", "secret1");
        Activity home = host.registerAndLogin("13800000432", "secret2");
        host.click(home.findViewById(R.id.iv_plus));
        host.click(host.screen().findViewById(R.id.tv_publish_video));
        Activity publish = host.waitFor(com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity.class);
        RecyclerView grid = publish.findViewById(R.id.rv_photo);
        host.until(() -> grid.getChildCount() > 0, "the add tile");
        host.click(grid.getChildAt(0));// the grid's add tile: record or choose from the album
        // tv_camera takes the recording route. Starting and then stopping the recorder returns to
        // the same publish page with the clip attached.
        host.click(AppHost.dialog().findViewById(R.id.tv_camera));
        Activity recorder = host.waitFor(com.bratetix.commonapp.module.record.RecordVideoActivity.class);
        host.click(recorder.findViewById(R.id.iv_start));
        host.click(recorder.findViewById(R.id.stopRL));
        host.waitFor(com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity.class);
        host.type(publish.findViewById(R.id.et_text), "A walk by the lake");
        host.click(publish.findViewById(R.id.tv_submit));
        host.until(publish::isFinishing, "the video is published");

        // The first entry of the list is the video just published, and its content must match the
        // typed text.
        JsonObject post = fay.get("v5/post/list/0", "page", "0", "num", "10").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("A walk by the lake", post.get("content").getAsString());
        host.click(host.waitFor(HomeActivity.class).findViewById(R.id.iv_plus_more));
        host.click(host.screen().findViewById(R.id.tv_lb));
        host.waitFor(MyDynamicActivity.class);
        host.waitForText("A walk by the lake");

        // "Video top" lists the user's videos; Buy offers the catalogue's prices, paid in the store
        host.openEntry(host.myPage(host.backTo(HomeActivity.class)), "Video top");
        host.waitFor(MyVideoTopActivity.class);
        host.waitForText("A walk by the lake");
        host.tap("Buy");
        VideoTopBuyActivity buy = host.waitFor(VideoTopBuyActivity.class);
        host.tap("30");// seven days
        AlipayHelper.setPaid(true);
        Payments.markPaid("test-token");
        ShadowToast.reset();
        host.click(buy.findViewById(R.id.tv_buy));
        host.until(() -> AppHost.toast().equals("The payment went through."), "the payment");
        // Payments are switched back to unpaid right away, so later purchases in the run do not
        // succeed by default.
        AlipayHelper.setPaid(false);
        host.backTo(PersonalActivity.class);
        host.openEntry(host.screen(), "Video top");
        host.waitFor(MyVideoTopActivity.class);
        host.tap("A walk by the lake");// a video on top opens its placement
        VideoTopDetailActivity detail = host.waitFor(VideoTopDetailActivity.class);
        // The placement's total reads "7", the days bought with the "30" option.
        assertEquals("7", ((TextView) detail.findViewById(R.id.tv_total)).getText().toString());
    }

    /** Opens the user's profile from the home screen's user search. */
    private static Activity profileOf(AppHost host, String name) {
        // searchAndOpen receives the name both as the search query and as the entry to open.
        Activity profile = ProfileJobTest.searchAndOpen(host, name, name);
        host.tap("渔帖");// the posts tab
        return profile;
    }

    @Test
    public void anotherUsersPaidPostIsLockedUntilBoughtAndTheBuyTakesItsPriceFromTheBalanceToTheAuthorsEarnings() {
        AppHost host = AppHost.start();
        Phone tess = Phone.register("13800000406", "secret1");
        tess.get("v5/users/save", "nickname", "Tess");
        tess.post("v5/post", "content", "Backstage at the show", "cateid", "1", "notfree", "1");// a paid post, as the publish page sends it
        Phone hal = Phone.register("13800000407", "secret7");// no coins
        Phone me = Phone.register("13800000408", "secret8");
        RoomPhone.charge(me, "10");// a top-up of 100 coins this user has paid

        // The coinless user goes first, so the refused purchase is checked before the paid one.
        host.logIn(hal.user.get("haoma"), "secret7");
        Activity locked = profileOf(host, "Tess");
        // The locked post shows its price, "Pay 20", while its content stays hidden.
        host.waitForText("Pay 20");
        assertNull(AppHost.shown(locked, "Backstage at the show"));
        host.tap("Unlock");
        host.click(AppHost.dialog().findViewById(R.id.tv_yes));
        // A refused purchase opens a second dialog. The test waits until the current dialog
        // contains the low-balance text.
        host.until(() -> AppHost.dialog() != null && AppHost.find(AppHost.dialog().getWindow().getDecorView(),
                "Your balance is too low") != null, "the buy refused");
        host.click(AppHost.dialog().findViewById(R.id.tv_no));
        assertNull(AppHost.shown(locked, "Backstage at the show"));
        // The refused purchase leaves the balance at 0, so nothing was charged.
        assertEquals(0, hal.user.number("balance"));
        ProfileJobTest.backHome(host);
        host.logOut(host.myPage(host.waitFor(HomeActivity.class)));
        // The test logs out and logs in the paying user on screen, so the same profile is seen by
        // a user with coins.
        host.logInOnScreen(me.user.get("haoma"), "secret8", HomeActivity.class);
        Activity profile = profileOf(host, "Tess");
        host.waitForText("Pay 20");
        assertNull(AppHost.shown(profile, "Backstage at the show"));
        host.tap("Unlock");
        host.click(AppHost.dialog().findViewById(R.id.tv_yes));
        host.waitForText("Backstage at the show");
        assertNotNull(host.waitForText("Unlocked"));
        // Once bought, the post shows its content and "Unlocked", and the price label is gone.
        assertNull(AppHost.shown(profile, "Pay 20"));
        ProfileJobTest.backHome(host);
        host.openEntry(host.myPage(host.waitFor(HomeActivity.class)), "My balance");
        TextView balance = host.waitFor(MyBalanceActivity.class).findViewById(R.id.tv_balance);
        // The starting 100 coins minus the post's price of 20 leaves 80.
        host.until(() -> "80".contentEquals(balance.getText()), "the balance less the post's price");
        host.logOut(host.backTo(PersonalActivity.class));
        PersonalScreens.earnings(host, host.myPage(host.logInOnScreen(tess.user.get("haoma"), "secret1", HomeActivity.class)), "20");// the author's 20 points of the post bought
    }
}
