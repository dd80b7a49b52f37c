package com.bratetix.commonapp.module.hot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.message.sys.SysListSingleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home screen's banner, notice and hot list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsJobTest {

    @Test
    public void theBannerAndNoticeShowAndTheHotListShowsTheRoomsOnAirNewestFirstAndTheNextPageOnPullUp() {
        AppHost host = AppHost.start();
        for (int i = 0; i <= 100; i++) {// one more than the list's page of 100
            Phone anchor = Phone.register("1380001" + String.format("%04d", i), "secret1");
            assertTrue(anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Show " + i,
                    "room_type", "normal", "city", "Northtown").get("showid").getAsInt() > 0);
        }
        Phone phone = Phone.register("13800020000", "secret2");
        Activity main = host.logIn(phone.user.get("haoma"), "secret2");
        host.until(() -> AppHost.texts(main.getWindow().getDecorView()).contains("Welcome to the live rooms"), "the notice");
        host.until(() -> ((HotBannerView) main.findViewById(R.id.advbanner)).isHasAdv(), "the banner");
        RecyclerView list = main.findViewById(R.id.rv_list);
        host.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 101, "the first page and its footer");
        assertTrue(AppHost.texts(list).contains("Show 100 |"));
        assertFalse(AppHost.texts(list).contains("Show 0 |"));

        list.scrollToPosition(100);// the footer, as a thumb pulls up to it
        host.until(() -> AppHost.texts(list).contains("Show 0 |") || list.getAdapter().getItemCount() > 101, "the next page");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.until(() -> AppHost.texts(list).contains("Show 0 |"), "the oldest show on the next page");

        View card = main.findViewById(R.id.cardNoticeView);// the system notices' card, the newest first
        host.until(() -> AppHost.texts(card).contains("New: groups"), "the system notice card");
        host.click(card.findViewById(R.id.contentRL));
        host.waitFor(SysListSingleActivity.class);
        host.waitForText("Chat with several friends at once in a group.");

        host.backTo(com.bratetix.commonapp.module.home.HomeActivity.class);
        host.click(main.findViewById(R.id.eLL));// the skill users' tab: its list under the popular, nearby and newest tabs
        Activity skills = host.waitFor(com.bratetix.commonapp.module.skilluser.SkillUserMainActivity.class);
        host.waitForTexts("Popular | Nearby | Newest");
        host.tap(skills, "Newest");
        assertTrue(skills.findViewById(R.id.tv_new).isSelected());
    }
}
