/*
 * Checks that PersonalFunctionView.filterFunctions fills the shown list from candidate items,
 * according to person_verify and tuijianren in UserCache. With person_verify "0" and tuijianren
 * "88", the "tuijianren", "price_set" and "model" items are dropped and "release" and "wallet" are
 * kept. With "3" and null, all four candidates are kept. The view gets a MyRecyclerView and the
 * same shown list before initAdapters, as it needs both to build its adapters.
 */
package com.bratetix.commonapp.module.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalFunctionViewTest {

    /**
     * Items carrying only a tag, in the order the tags are given.
     */
    private static ArrayList<FunctionItem> items(String... tags) {
        ArrayList<FunctionItem> list = new ArrayList<>();
        for (String tag : tags) {
            FunctionItem item = new FunctionItem();
            item.tag = tag;
            list.add(item);
        }
        return list;
    }

    /**
     * Reduces the items to their tags so the assertions can check both which items remain and
     * their order.
     */
    private static List<String> tags(List<FunctionItem> list) {
        ArrayList<String> out = new ArrayList<>();
        for (FunctionItem item : list) {
            out.add(item.tag);
        }
        return out;
    }

    @Test
    public void unverifiedUsersLoseVerifiedOnlyFunctionsAndAKnownReferrerHidesItsEntry() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ArrayList<FunctionItem> shown = new ArrayList<>();
        PersonalFunctionView view = new PersonalFunctionView(activity);
        view.setRecyclerView(new MyRecyclerView(activity));
        // The same list that filterFunctions later fills, so the view and the test see one list.
        view.setFunctionItems(shown);
        view.initAdapters();
        // The shared cache instance, whose fields are set directly before each filter call.
        UserCache cache = UserCache.getInstance();

        cache.person_verify = "0";
        cache.tuijianren = "88";
        view.filterFunctions(shown, items("tuijianren", "price_set", "model", "release", "wallet"));
        // Unverified with a known referrer: only "release" and "wallet" survive, in their given
        // order.
        assertEquals(Arrays.asList("release", "wallet"), tags(shown));

        cache.person_verify = "3";
        cache.tuijianren = null;
        view.filterFunctions(shown, items("tuijianren", "price_set", "model", "release"));
        // The list held two items before this call and holds exactly these four after it, so
        // filterFunctions replaces the list's contents rather than appending.
        assertEquals(Arrays.asList("tuijianren", "price_set", "model", "release"), tags(shown));
    }
}
