/*
 * Drives the clan screens end to end under Robolectric, mixing direct server calls made through
 * Phone with taps made through AppHost. Each test first builds server state: users registered, put
 * into clans, put on air or sent gifts. Then a separate user logs in and walks from the personal
 * page to the clan list, a clan's detail, its rank board and the join and leave buttons. Most
 * checks run inside host.until, which polls a condition under a description, so pages that load
 * asynchronously are awaited rather than read at once. Both join and leave go through the confirm
 * helper, which clicks the button and accepts its AlertDialog.
 */
package com.bratetix.commonapp.module.clan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.clan.detail.JiaZuDetailActivity;
import com.bratetix.commonapp.module.clan.list.JiaZuListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clans, reached from the personal page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ClanJobTest {

    @Test
    public void aUserSeesAClansLeaderAndRoomsJoinsIsRefusedASecondClanAndLeaves() {
        AppHost host = AppHost.start();
        Phone leader = Phone.register("13300000001", "secret1");
        // The leader joins clan 1 through the API, and the api_code is checked here. A failed join
        // then stops the test at this line rather than showing up later as a missing nickname in
        // the list row.
        assertEquals("200", leader.get("ajax/applyjoinclan.php", "clanid", "1").get("api_code").getAsString());
        // Starting a show with a title puts the leader on air. "Clan night" is the text later
        // awaited in the detail page's rv_zhubo list.
        leader.get("iumobile/apis/index.php", "action", "startshow", "title", "Clan night", "room_type", "normal");
        Phone fan = Phone.register("13300000003", "secret3");// with a charge of its own paid, sends the leader two hearts
        // The fan needs a paid charge before sending gifts. Two gifts of id 2 are expected to
        // appear as "Income 100" on the rank board, which is 50 per gift.
        com.bratetix.commonapp.module.room.RoomPhone.charge(fan, "30");
        fan.get("v5/person/sendgift", "giftid", "2", "touserid", leader.user.id, "giftnum", "2");
        Phone phone = Phone.register("13300000002", "secret2");
        // The third user belongs to no clan, so the detail page should offer the join string for
        // "Golden Voices".
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret2")), "Clans");
        JiaZuListActivity list = host.waitFor(JiaZuListActivity.class);
        // The list loads asynchronously, so the test waits for one clan's name before asserting on
        // another row. AppHost.texts joins a view tree's texts with " | ", which is why the row
        // reads as the clan name followed by the leader's nickname.
        host.until(() -> AppHost.texts(list.getWindow().getDecorView()).contains("Silver Stars"), "the clans listed");
        assertTrue(AppHost.texts(list.getWindow().getDecorView()).contains("Golden Voices | " + leader.user.get("nickname")));

        host.tap(list, "Golden Voices");
        JiaZuDetailActivity detail = host.waitFor(JiaZuDetailActivity.class);
        TextView members = detail.findViewById(R.id.tv_membernum);
        TextView status = detail.findViewById(R.id.tv_status);
        // The member count reads "1" once the detail has loaded, because only the leader belongs
        // to the clan so far.
        host.until(() -> members.getText().toString().equals("1"), "the clan's detail");
        // rv_zuzhang lists one item per member. It must match the count: one here and two after
        // the join.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rv_zuzhang)).getAdapter().getItemCount());
        host.until(() -> AppHost.texts(detail.findViewById(R.id.rv_zhubo)).contains("Clan night"), "the leader's room on air");
        host.click(detail.findViewById(R.id.rankLL));// the clan's week board: its members by the gifts they received
        host.waitFor(com.bratetix.commonapp.router.impl.JiazuRankActivity.class);
        // The rank row holds the leader's nickname, position 1 and the income from the fan's two
        // gifts.
        host.waitForTexts(leader.user.get("nickname") + " | 1 | Income 100");
        host.backTo(JiaZuDetailActivity.class);
        // After returning from the rank board, the button still offers to join, because the user
        // is not yet a member.
        assertEquals(detail.getString(R.string.jiazu_detail_join), status.getText().toString());
        // Confirming the join should move the member count from 1 to 2 and flip the button to the
        // exit string.
        confirm(host, status);
        host.until(() -> members.getText().toString().equals("2"), "joined");
        assertEquals(detail.getString(R.string.jiazu_detail_exit), status.getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_zuzhang)).getAdapter().getItemCount());

        host.click(detail.findViewById(R.id.iv_back));
        // Going back finishes this detail page, and tapping the second clan opens a fresh detail
        // instance.
        host.tap(host.waitFor(JiaZuListActivity.class), "Silver Stars");
        JiaZuDetailActivity silver = host.waitFor(JiaZuDetailActivity.class);
        // The new detail page loads its clan asynchronously. Waiting on the name makes sure later
        // reads refer to the second clan and not to stale views.
        host.until(() -> ((TextView) silver.findViewById(R.id.tv_clanname)).getText().toString().equals("Silver Stars"), "the second clan");
        confirm(host, silver.findViewById(R.id.tv_status));
        // The server refuses a second clan while the user still belongs to the first one. The
        // toast carries the refusal, and the second clan's count stays at "0".
        host.until(() -> AppHost.toast().equals("Please leave your clan first"), "the second clan refused");
        assertEquals("0", ((TextView) silver.findViewById(R.id.tv_membernum)).getText().toString());

        host.click(silver.findViewById(R.id.iv_back));
        host.tap(host.waitFor(JiaZuListActivity.class), "Golden Voices");
        JiaZuDetailActivity golden = host.waitFor(JiaZuDetailActivity.class);
        TextView goldenStatus = golden.findViewById(R.id.tv_status);
        // This is a new activity instance, so its status has to reload from the server before it
        // shows membership; the test waits for the exit string instead of reading it at once.
        host.until(() -> goldenStatus.getText().toString().equals(golden.getString(R.string.jiazu_detail_exit)), "a member");
        // Leaving through the same dialog flips the button back to join and drops the count back
        // to the leader alone.
        confirm(host, goldenStatus);
        host.until(() -> goldenStatus.getText().toString().equals(golden.getString(R.string.jiazu_detail_join)), "left");
        assertEquals("1", ((TextView) golden.findViewById(R.id.tv_membernum)).getText().toString());
    }

    @Test
    public void twoClanPagesOpenAtOnceEachKeepTheirOwnRooms() {
        AppHost host = AppHost.start();
        Phone star = Phone.register("13961030001", "secret1");
        star.get("ajax/applyjoinclan.php", "clanid", "2");
        star.get("iumobile/apis/index.php", "action", "startshow", "title", "Star hour", "room_type", "normal");
        Phone gold = Phone.register("13961030002", "secret2");
        gold.get("ajax/applyjoinclan.php", "clanid", "1");
        gold.get("iumobile/apis/index.php", "action", "startshow", "title", "Gold hour", "room_type", "normal");
        Phone phone = Phone.register("13961030003", "secret3");
        // The server calls that take both users off air and out of their clans sit in finally, so
        // they run even when an assertion fails partway.
        try {
            host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret3")), "Clans");
            JiaZuListActivity list = host.waitFor(JiaZuListActivity.class);
            host.tap(list, "Silver Stars");
            JiaZuDetailActivity silver = host.waitFor(JiaZuDetailActivity.class);
            host.until(() -> AppHost.texts(silver.findViewById(R.id.rv_zhubo)).contains("Star hour"), "the silver clan's room");
            host.tap(list, "Golden Voices");// a quick second tap, before the first clan's page covers the list
            // The golden page is a second JiaZuDetailActivity placed on top of the silver one. The
            // test waits for a screen other than silver that shows the golden room.
            host.until(() -> host.screen() != silver && AppHost.texts(host.screen().findViewById(R.id.rv_zhubo)).contains("Gold hour"), "the golden clan's room");
            host.click(host.screen().findViewById(R.id.iv_back));
            host.until(() -> host.screen() == silver, "back on the silver clan");
            String rooms = AppHost.texts(silver.findViewById(R.id.rv_zhubo));
            // Back on the silver instance, its room list must still hold only its own room.
            // Opening another clan page must not have replaced the first page's data.
            assertTrue(rooms, rooms.contains("Star hour") && !rooms.contains("Gold hour"));
        } finally {// off air and out of the clans again, as the other jobs find them
            star.get("iumobile/apis/index.php", "action", "endshow");
            star.get("ajax/applyquitclan.php", "clanid", "2");
            gold.get("iumobile/apis/index.php", "action", "endshow");
            gold.get("ajax/applyquitclan.php", "clanid", "1");
        }
    }

    /** Taps the join/leave button and confirms its dialog. */
    private static void confirm(AppHost host, android.view.View button) {
        host.click(button);
        // The dialog appears only after the click has been handled, so the test waits until
        // AppHost.dialog() is an AlertDialog before casting it.
        host.until(() -> AppHost.dialog() instanceof AlertDialog, "the confirm dialog");
        // The positive button confirms both joining and leaving, because the two actions use the
        // same dialog shape.
        host.click(((AlertDialog) AppHost.dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
