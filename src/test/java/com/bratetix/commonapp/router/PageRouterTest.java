/*
 * Checks PageRouter's key lookups by launching each resolved launcher from a bare Robolectric
 * activity and reading the next started intent from that activity's shadow. Table keys open their
 * activity classes and carry the caller's extras over, and keys are matched case-sensitively. A
 * launcher added with registerActivity is returned for its key. Fragment keys give a new instance
 * on each create() call, or null when the key is unknown.
 */
package com.bratetix.commonapp.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.personalfunc.tuiguang.MyTuiGuangDetailActivity;
import com.bratetix.commonapp.module.search.activity.AmapGetLocationActivity;
import com.bratetix.commonapp.module.setting.about.AboutActivity;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.BuyLiangHaoActivity;
import com.bratetix.commonapp.router2.DynamicMainLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageRouterTest {

    /**
     * Returns the class name of the activity that the launcher for the key starts. The chained
     * calls throw if the launcher started nothing, because getNextStartedActivity then has no
     * intent to give.
     */
    private static String opened(String key, Intent intent) {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PageRouter.getActivity(key).launch(activity, intent);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void keysOpenTheirPagesAndKeepTheExtras() {
        // The extra set on the caller's intent must reappear on the started intent, so the
        // launcher passes the caller's extras through.
        Intent intent = new Intent().putExtra("USERID", "7");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PageRouter.getActivity(PageRouter.BUY_LIANGHAO_ACTIVITY).launch(activity, intent);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyLiangHaoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("USERID"));
        // the lowercase key matches only as declared
        assertEquals(MyTuiGuangDetailActivity.class.getName(), opened("mytuiguangdetailactivity", null));
        // The uppercase spelling resolves to a different entry, AboutActivity, so two keys that
        // differ only in case map to different pages.
        assertEquals(AboutActivity.class.getName(), opened("MYTUIGUANGDETAILACTIVITY", null));
    }

    @Test
    public void registeredLaunchersWinOverTheTable() {
        // MAINB_ACTIVITY resolves to a DynamicMainLauncher rather than a plain table entry, while
        // AMAP_GET_LOCATION_ACTIVITY still opens its activity class.
        assertTrue(PageRouter.getActivity(PageRouter.MAINB_ACTIVITY) instanceof DynamicMainLauncher);
        assertEquals(AmapGetLocationActivity.class.getName(), opened(PageRouter.AMAP_GET_LOCATION_ACTIVITY, null));
        // The registered lambda finishes the caller instead of starting anything, so isFinishing()
        // shows that this launcher, and no table entry, ran for the key.
        PageRouter.registerActivity("TESTKEY", (activity, intent) -> activity.finish());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PageRouter.getActivity("TESTKEY").launch(activity, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fragmentKeys() {
        // Two create() calls must give distinct objects, so the lookup returns a factory rather
        // than one cached fragment.
        assertTrue(PageRouter.getFragment(PageRouter.HOT_FRAGMENT).create() != PageRouter.getFragment(PageRouter.HOT_FRAGMENT).create());
        assertNull(PageRouter.getFragment("NOFRAGMENT"));
    }
}
