/*
 * Checks that the hot list fragment applies a posted OtoHotStatus only when the status's hashCode
 * equals the fragment's own hashCode. The fragment is attached to a plain FragmentActivity, and
 * the test waits for its first load to set an adapter. It then posts one status object twice,
 * first tagged for another screen and then for this fragment, and compares the row counts.
 */
package com.bratetix.commonapp.module.oto.hot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.TestApp;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class OtoHotFragmentTest {

    @Test
    public void theHotListShowsOnlyTheAnswerTaggedForThisScreen() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OtoHotFragment fragment = new OtoHotFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        // Polls up to 200 rounds, 50 ms apart, which is about ten seconds. Each round idles the
        // main looper so posted work runs, and the loop stops once an adapter is set.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {// the first load's answer comes on a worker thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ArrayList<LiveItem> items = new ArrayList<>();
        items.add(new LiveItem());
        items.add(new LiveItem());
        OtoHotStatus status = new OtoHotStatus();
        status.livelist = items;
        status.hashCode = fragment.hashCode() + 1;// another screen's answer
        EventBus.getDefault().post(status);
        // Read after the foreign post to show that the post left the list as the first load had
        // it.
        int before = list.getAdapter().getItemCount();
        // The same object is reused with only its tag changed, so the hashCode is the only
        // difference between the two posts.
        status.hashCode = fragment.hashCode();
        EventBus.getDefault().post(status);
        // The two posted LiveItems replace the single empty row with two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, before);// the empty row
    }
}
