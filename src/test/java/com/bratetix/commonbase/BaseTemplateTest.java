/*
 * Checks the lifecycle templates of BaseActivity and BaseFragment by overriding every hook with
 * one that records its name in the shared steps list. An activity calls its hooks in a fixed
 * order, joins the app's activity stack when created and leaves it when destroyed, and runs its
 * resume hook again on each resume. Its progress dialog closes on a single dismissProgress call
 * however many shows are pending. A fragment inflates its layout before looking up views, and runs
 * lazyLoad once it is made visible to the user.
 */
package com.bratetix.commonbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.application.abs.AbsApp;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseTemplateTest.TestApp.class)
public class BaseTemplateTest {

    /**
     * An empty AbsApp subclass lets Robolectric create the base application, whose getInstance and
     * activity stack the first test reads.
     */
    public static class TestApp extends AbsApp {
    }

    /**
     * Static so the hooks of both Page and Part can write to it; each test that checks an order
     * clears it first.
     */
    static final List<String> steps = new ArrayList<>();

    // hooks under the different names pages use, each in its own step
    public static class Page extends BaseActivity {
        /**
         * Set in bindViews and read in onInitViews, so the "setup:true" step proves the views were
         * bound before setup ran.
         */
        View title;

        @Override
        protected void parseIntent(Intent intent) {
            steps.add("intent");
        }

        @Override
        protected void onSetContentView(Bundle savedInstanceState) {
            steps.add("layout");
            // A platform layout holding a single text view is enough to give the later view
            // lookups something to find.
            setContentView(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void bindViews(Bundle savedInstanceState) {
            steps.add("views");
            title = findViewById(android.R.id.text1);
        }

        @Override
        protected void onInitViews(Bundle savedInstanceState) {
            steps.add("setup:" + (title != null));
        }

        @Override
        protected void setListeners(Bundle savedInstanceState) {
            steps.add("listeners");
        }

        @Override
        protected void loadData(Bundle savedInstanceState) {
            steps.add("data");
        }

        @Override
        protected void afterOnCreate(Bundle savedInstanceState) {
            steps.add("after");
        }

        @Override
        protected void onActivityResume() {
            steps.add("resume");
        }
    }

    public static class Part extends BaseFragment {
        @Override
        protected void initLayout(Bundle savedInstanceState) {
            steps.add("layout");
            setContentView(android.R.layout.simple_list_item_1);
        }

        @Override
        protected void initView(Bundle savedInstanceState) {
            // findView succeeds only because initLayout already set the content view, so
            // "views:true" confirms that order.
            steps.add("views:" + (findView(android.R.id.text1) != null));
        }

        @Override
        protected void setupViews(Bundle savedInstanceState) {
            steps.add("setup");
        }

        @Override
        protected void initListener(Bundle savedInstanceState) {
            steps.add("listeners");
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
            steps.add("data");
        }

        @Override
        protected void lazyLoad() {
            steps.add("lazy");
        }
    }

    // the steps after the layout wait for the page's background pass
    private static void settle() throws InterruptedException {
        // Fifty rounds of idling the main looper and sleeping 10 ms give the background pass about
        // half a second to post its steps back before they are read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void activityStepsRunInOrderAndPageJoinsTheStack() throws Exception {
        steps.clear();
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        settle();
        // The string pins the whole order, including resume recorded before data and after, so
        // moving any hook, immediate or deferred, breaks it.
        assertEquals("[intent, layout, views, setup:true, listeners, resume, data, after]", steps.toString());
        AbsApp app = AbsApp.getInstance();
        // The created page sits on top of the app's stack, and after destroy the stack is empty,
        // so a page removes itself when destroyed.
        assertSame(controller.get(), app.getActivityStack().peek());
        // pause followed by resume records "resume" again, so the hook runs on every resume and
        // not only the first.
        controller.pause().resume();
        assertEquals("resume", steps.get(steps.size() - 1));
        controller.destroy();
        assertTrue(app.getActivityStack().isEmpty());
    }

    // an upload shows its percentage many times, then closes the dialog with one call
    @Test
    public void dismissProgressClosesTheDialogWhateverThePendingCount() throws Exception {
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        settle();
        page.showProgress("1%");
        page.showProgress("2%");
        page.showProgress("3%");
        // After three shows and one decrementPending the dialog is still up. showLoading with the
        // same text serves here to get the dialog and read isShowing, and dismissProgress closes
        // it in one call.
        page.decrementPending();
        assertTrue(page.showLoading("3%").isShowing());
        page.dismissProgress();
        assertFalse(page.showLoading("3%").isShowing());
    }

    @Test
    public void fragmentInflatesBeforeItsViewsAndLoadsLazilyWhenShown() throws Exception {
        steps.clear();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Part part = new Part();
        // commitNow attaches the fragment at once, so its creation hooks start before settle()
        // lets any deferred step finish.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, part).commitNow();
        settle();
        assertEquals("[layout, views:true, setup, listeners, data]", steps.toString());
        // "lazy" is absent from the list before this call, so setting the visible hint to true is
        // what triggers lazyLoad.
        part.setUserVisibleHint(true);
        assertEquals("lazy", steps.get(steps.size() - 1));
    }
}
