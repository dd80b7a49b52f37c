package com.bratetix.commonapp.rank;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.activity.RankMainActivity;
import com.bratetix.commonapp.module.room.RoomPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lib.viewpager.banner.ConvenientBanner;

/**
 * The boards, from the home screen's rank strip: the day's, week's and month's anchors and big spenders ranked
 * by the gifts of this run (one user gives 1900 to an anchor, another 1200 to the first; the other tests of a run
 * give less).
 */
@RunWith(RobolectricTestRunner.class)
public class RanksJobTest {

    @Test
    public void theBoardsRankUsersByTheGiftsOfThisRun() {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13730000051", "secret1");
        Phone big = Phone.register("13730000052", "secret1");
        Phone small = Phone.register("13730000053", "secret1");
        // two users, each with two charges of its own paid, send gifts from the chat
        for (Phone payer : new Phone[]{big, big, small, small}) {
            RoomPhone.charge(payer, "98");
        }
        // The anchor's income and big's contribution, both 1900, come from these two sends;
        // small's two sends give big's income and small's contribution, both 1200.
        big.get("v5/person/sendgift", "giftid", "4", "touserid", anchor.user.id, "giftnum", "3");
        big.get("v5/person/sendgift", "giftid", "2", "touserid", anchor.user.id, "giftnum", "8");
        small.get("v5/person/sendgift", "giftid", "4", "touserid", big.user.id, "giftnum", "2");
        small.get("v5/person/sendgift", "giftid", "2", "touserid", big.user.id, "giftnum", "4");

        // A fourth user looks at the boards; it neither sends nor gets a gift.
        Activity home = host.registerAndLogin("13730000054", "secret1");
        host.click(home.findViewById(R.id.rl_home_top_rank));
        RankMainActivity ranks = host.waitFor(RankMainActivity.class);
        String a = anchor.user.get("nickname");
        String b = big.user.get("nickname");
        String c = small.user.get("nickname");
        // Every gift of this run falls in the same day, week and month, so each period expects the
        // same totals.
        for (String period : new String[]{"Daily", "Weekly", "Monthly"}) {
            host.tap(period);
            View page = page(ranks);
            if (period.equals("Weekly")) {
                // this board shows its first three in one row: the second, the first, the third
                board(host, page, b + " | 2 | Income 1200 | Follow | " + a + " | 2 | Income 1900 | Follow");
                host.click(AppHost.find(page, "Big spenders"));
                board(host, page, c + " | 2 | Contribution 1200 | Follow | " + b + " | 2 | Contribution 1900 | Follow");
            } else {
                // Daily and Monthly list one user per row; only the first two rows are checked, so
                // lower rows from other tests do not matter.
                board(host, page, a + " | 2 | No signature yet. | Income 1900 | Follow", b + " | 2 | No signature yet. | Income 1200 | Follow");
                host.click(AppHost.find(page, "Big spenders"));
                board(host, page, b + " | 2 | No signature yet. | Contribution 1900 | Follow", c + " | 2 | No signature yet. | Contribution 1200 | Follow");
            }
            // Back to Anchors, so the next period begins on the board that each branch checks
            // first.
            host.click(AppHost.find(page, "Anchors"));
        }
    }

    /** The page of the boards' pager that is selected (Robolectric does not run the pager's scroll to it). */
    private static View page(Activity screen) {
        ViewPager pager = ((ConvenientBanner<?>) screen.findViewById(R.id.cb_rank)).getViewPager();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Waits until the first rows of the page's board begin so, read one by one as the list is scrolled to each. */
    private static void board(AppHost host, View page, String... first) {
        RecyclerView list = list(page);
        List<String> rows = new ArrayList<>();
        // Retried until true; rows is cleared on each try so that a reading from an earlier layout
        // never counts.
        host.until(() -> {
            rows.clear();
            // Bounded by the item count: a list shorter than first fails the size check below
            // instead of scrolling past its end.
            for (int i = 0; i < first.length && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                host.step();
                // Null for a row that is not laid out yet; its empty text fails the prefix check,
                // so until tries again.
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                rows.add(row == null ? "" : AppHost.texts(row.itemView));
            }
            for (int i = 0; i < first.length; i++) {
                // A prefix match, since a row's text goes on past the expected part.
                if (i >= rows.size() || !rows.get(i).startsWith(first[i])) {
                    return false;
                }
            }
            return true;
        }, "the board's first rows " + List.of(first));
    }

    /**
     * Depth-first: the first RecyclerView under view, view itself included, or null if there is
     * none.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
