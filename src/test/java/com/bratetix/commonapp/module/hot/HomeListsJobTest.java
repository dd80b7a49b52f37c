/*
 * Runs the whole app through AppHost against the local LiveServer. Phone registers users and calls
 * the server's API directly to start and end shows; the app then logs in, and the tests wait for
 * screens and texts with until, waitFor and waitForText. The first test goes from the banner's web
 * page and share sheet through the hot list's paging, the help notice card and the skill users'
 * tab. The second test checks that a headline cell shows a new show only after a pull-down
 * refresh.
 */
package com.bratetix.commonapp.module.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.widget.activity.web.WebActivity;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;
import com.bratetix.commonapp.module.message.sys.SysListSingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LiveServer;
import server.Store;

/** The home screen's banner, notice and hot list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsJobTest {

    @Test
    public void theBannerAndNoticeShowAndTheHotListShowsTheRoomsOnAirNewestFirstAndTheNextPageOnPullUp() {
        AppHost host = AppHost.start();
        for (int i = 0; i <= 100; i++) {// one more than the list's page of 100
            // Each number is 1380001 plus the zero-padded index, so 7 gives 13800010007 and each
            // of the 101 anchors is a new user. Each anchor starts a show and must get a positive
            // showid.
            Phone anchor = Phone.register("1380001" + String.format("%04d", i), "secret1");
            assertTrue(anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Show " + i,
                    "room_type", "normal", "city", "Northtown").get("showid").getAsInt() > 0);
        }
        Phone phone = Phone.register("13800020000", "secret2");
        // Logs in with the user's haoma from the server and the password it registered with, and
        // returns the main screen.
        Activity main = host.logIn(phone.user.get("haoma"), "secret2");
        host.until(() -> AppHost.texts(main.getWindow().getDecorView()).contains("Welcome to the live rooms"), "the notice");
        host.until(() -> ((HotBannerView) main.findViewById(R.id.advbanner)).isHasAdv(), "the banner");
        // tappable finds the first view inside the banner that has a click listener.
        host.click(tappable(main.findViewById(R.id.advbanner)));// the banner opens its page on the stand-in
        com.bratetix.tbs.WebView page = host.waitFor(WebActivity.class).findViewById(R.id.webView);
        // The page is the server's welcome page, with the logged-in user's token as its query.
        assertEquals(LiveServer.HTTP_URL + "/iumobile/h5/welcome.html?token=" + phone.user.token, page.getUrl());
        assertTrue(AppHost.page(page).contains("welcome.html"));
        WebActivity web = host.waitFor(WebActivity.class);
        host.click(web.findViewById(R.id.iv_share));// the page's share sheet, closed unused: the page stays
        host.click(host.waitFor(ShareChooseActivity.class).findViewById(R.id.tv_cancel));
        host.until(() -> !(host.screen() instanceof ShareChooseActivity), "the share sheet closed");
        // Cancelling closes only the share sheet: the same WebActivity is still current and not
        // finishing.
        assertTrue(host.screen() == web && !web.isFinishing());
        host.backTo(HomeActivity.class);
        RecyclerView list = main.findViewById(R.id.rv_list);
        // The first page holds 100 shows plus the footer. Shows come newest first, so the last one
        // started, 100, is there and the first, 0, is not. The trailing " |" keeps a title from
        // matching a longer one that starts the same way.
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 101, "the first page and its footer");
        assertTrue(AppHost.texts(list).contains("Show 100 |"));
        assertFalse(AppHost.texts(list).contains("Show 0 |"));

        list.scrollToPosition(100);// the footer, as a thumb pulls up to it
        // Either the oldest show is already drawn, or the list has grown past 101 rows.
        host.until(() -> AppHost.texts(list).contains("Show 0 |") || list.getAdapter().getItemCount() > 101, "the next page");
        // Scrolling to the new last row draws it, so its text can be read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.until(() -> AppHost.texts(list).contains("Show 0 |"), "the oldest show on the next page");

        View card = main.findViewById(R.id.cardNoticeView);// the help calls not yet safe
        // The card must show the help notice. Tapping its content row opens the system list with
        // the full message.
        host.until(() -> AppHost.texts(card).contains("Engine trouble"), "the help notice card");
        host.click(card.findViewById(R.id.contentRL));
        host.waitFor(SysListSingleActivity.class);
        host.waitForText("A boat asks for a tow to the harbour.");

        host.backTo(com.bratetix.commonapp.module.home.HomeActivity.class);
        host.click(main.findViewById(R.id.eLL));// the skill users' tab: its list under the popular, nearby and newest tabs
        Activity skills = host.waitFor(com.bratetix.commonapp.module.skilluser.SkillUserMainActivity.class);
        host.waitForTexts("Popular | Nearby | Newest");
        // Tapping the tab's text selects tv_new.
        host.tap(skills, "Newest");
        assertTrue(skills.findViewById(R.id.tv_new).isSelected());
    }

    @Test
    public void aHeadlineCellShowsItsRoomsTitleAfterARefreshAndALiveRoomIsMarkedLive() {
        AppHost host = AppHost.start();
        for (Store.Live live : Store.onAir()) {// the shows of earlier runs end
            Phone.of(live.anchor).get("iumobile/apis/index.php", "action", "endshow");
        }
        Phone anchor = Phone.register("13800030000", "secret1");
        Phone phone = Phone.register("13800030001", "secret2");
        Activity main = host.logIn(phone.user.get("haoma"), "secret2");
        // The headline view and its first cell's title. With no show on air, that title is
        // invisible.
        View headline = main.findViewById(R.id.hotrecview);
        View firstTitle = headline.findViewById(R.id.livetitleView);
        host.until(() -> firstTitle.getVisibility() == View.INVISIBLE, "the headline's empty cells");

        // Started after the home screen has loaded, so the headline shows it only after the
        // pull-down refresh.
        assertTrue(anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Headline show",
                "room_type", "normal", "city", "Northtown").get("showid").getAsInt() > 0);
        pullDown(host, main.findViewById(R.id.pullView));
        host.until(() -> AppHost.texts(headline).contains("Headline show"), "the headline cell's title");
        // The cell marks the room Live and not Busy.
        assertTrue(AppHost.texts(headline).contains("Live"));
        assertFalse(AppHost.texts(headline).contains("Busy"));
        // Ends this test's show so that it is not left on air.
        anchor.get("iumobile/apis/index.php", "action", "endshow");
    }

    /** A thumb pulls the list down from its top and lets go. */
    private static void pullDown(AppHost host, View view) {
        // All events share one down time. The finger moves 50 px a step from y 50 to 850, with
        // event times rising with y, and lifts at 900 ms; host.step then lets the app handle the
        // gesture.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 50; y <= 850; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 900, MotionEvent.ACTION_UP, 100, 850, 0));
        host.step();
    }

    /** The first view within that takes taps. */
    private static View tappable(View view) {
        // Depth-first: returns the view itself if it has a click listener, otherwise the first
        // such descendant in child order, or null if there is none.
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tappable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
