/*
 * Checks ConvenientBanner, a looping banner that wraps a ViewPager and is fed by a BaseListAdapter
 * of strings. The banner's getCurrentItem and its page listener are expected to report positions
 * in the item list, while the inner pager keeps its own page indexes. The tests move the inner
 * pager directly and expect list positions back. A list that grows and is announced with
 * notifyDataSetChanged must change the pager's page count.
 */
package lib.viewpager.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonbase.adapter.base.BaseListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConvenientBannerTest {

    @Test
    public void loopingBannerReportsItemPositionsAndComesRoundAfterTheLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConvenientBanner<String> banner = new ConvenientBanner<>(activity);
        activity.setContentView(banner);
        ArrayList<Integer> selected = new ArrayList<>();
        // Records each selected position as the banner reports it, so the asserts see list
        // positions rather than pager pages.
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        // The adapter creates a TextView, uses that view as its own holder and binds the item's
        // text into it.
        banner.setAdapter(new BaseListAdapter<TextView, String>(activity, Arrays.asList("a", "b", "c")) {
            @Override
            public View createItemView(ViewGroup parent, int viewType) {
                return new TextView(parent.getContext());
            }

            @Override
            public TextView createViewHolder(ViewGroup parent, View itemView, int viewType) {
                return (TextView) itemView;
            }

            @Override
            public void bindViewHolder(TextView holder, int position) {
                holder.setText(getItem(position));
            }
        });
        banner.setCurrentItem(2);
        assertEquals(2, banner.getCurrentItem());
        // Moves the inner pager one page past the page that holds the last item, without smooth
        // scrolling; the banner should map that page back to item 0, so the listener sees 2 and
        // then 0.
        banner.getViewPager().setCurrentItem(banner.getViewPager().getCurrentItem() + 1, false);
        assertEquals(0, banner.getCurrentItem());
        assertEquals(Arrays.asList(2, 0), selected);
    }

    @Test
    public void aChangedListRebuildsThePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConvenientBanner<String> banner = new ConvenientBanner<>(activity);
        activity.setContentView(banner);
        // A mutable ArrayList is needed because an item is added later, and Arrays.asList alone
        // has a fixed size.
        ArrayList<String> items = new ArrayList<>(Arrays.asList("a"));
        BaseListAdapter<TextView, String> adapter = new BaseListAdapter<TextView, String>(activity, items) {
            @Override
            public View createItemView(ViewGroup parent, int viewType) {
                return new TextView(parent.getContext());
            }

            @Override
            public TextView createViewHolder(ViewGroup parent, View itemView, int viewType) {
                return (TextView) itemView;
            }

            @Override
            public void bindViewHolder(TextView holder, int position) {
                holder.setText(getItem(position));
            }
        };
        banner.setAdapter(adapter);
        // A single item does not loop, so the pager holds exactly one page.
        assertEquals(1, banner.getViewPager().getAdapter().getCount());
        items.add("b");
        adapter.notifyDataSetChanged();
        // two items loop: the pager now holds many pages, starting on the first item
        assertTrue(banner.getViewPager().getAdapter().getCount() > 2);
        assertEquals(0, banner.getCurrentItem());
    }
}
