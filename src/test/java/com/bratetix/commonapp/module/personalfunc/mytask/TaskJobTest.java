/*
 * Drives the daily tasks page for a fresh user. Writing a summary through Edit info turns the
 * profile task from Go to Claim, and claiming it adds 20 to the stored balance. Sharing the app
 * through the share chooser, with the share app's result fed back through Robolectric, turns the
 * share task to Claim, and claiming it adds 10. Store.byLogin reads the server's copy of the user
 * to check each effect.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.editinfo.EditInfoActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditSummaryActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.widget.activity.share.ShareChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LiveServer;
import server.Store;

/**
 * Daily tasks: each task's state; the profile task done through Edit info, its reward claimed into the balance;
 * the share task done by sharing the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobTest {

    @Test
    public void aDoneTasksRewardIsClaimedAndTheBalanceGrows() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000003");
        host.tap("Tasks");
        host.waitFor(MyTaskActivity.class);
        // A new user starts with every task open, the gift task marked To do.
        host.waitForTexts("Write a few words about yourself | Go | Go live once | Go | Share the app | Go | Send a gift | To do");

        // The first Go on the page, the profile task's, opens Edit info.
        host.tap("Go");
        Activity edit = host.waitFor(EditInfoActivity.class);
        host.click(edit.findViewById(R.id.summaryLL));
        Activity summary = host.waitFor(EditSummaryActivity.class);
        host.type(summary.findViewById(R.id.et_text), "I sing every night");
        host.click(summary.findViewById(R.id.tv_save));
        host.waitFor(EditInfoActivity.class);
        Store.User user = Store.byLogin("13920000003");
        // The summary is saved asynchronously, so the store is polled until it holds the text.
        host.until(() -> user.get("summary").equals("I sing every night"), "the profile saved");
        host.backTo(com.bratetix.commonapp.module.personal.PersonalActivity.class);

        host.tap("Tasks");
        host.waitFor(MyTaskActivity.class);
        // Reopened, the tasks page shows the profile task as Claim while going live stays at Go.
        host.waitForTexts("Write a few words about yourself | Claim | Go live once | Go");
        host.tap("Claim");
        host.until(() -> AppHost.toast().equals("You got 20 Coins"), "the reward");
        host.waitForTexts("Write a few words about yourself | Claimed | Go live once | Go");
        // The balance was 0 for the new user, so the 20-coin reward is all of it.
        assertEquals(20, user.number("balance"));
    }

    @Test
    public void sharingTheAppFromItsTaskCompletesTheTask() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000004");
        PersonalScreens.installWeChat();
        host.tap("Tasks");
        host.waitFor(MyTaskActivity.class);
        // The label's parent is the share task's row, so the Go found inside it belongs to that
        // task and not to the first Go on the page.
        View row = (View) host.waitForText("Share the app").getParent();
        host.click(AppHost.find(row, "Go"));
        Activity share = host.waitFor(ShareChooseActivity.class);
        host.click(share.findViewById(R.id.wxLL));
        // The last intent that left the app is the share itself.
        Intent sent = host.leftApp.get(host.leftApp.size() - 1);
        String text = sent.getStringExtra(Intent.EXTRA_SUBJECT) + " | " + sent.getStringExtra(Intent.EXTRA_TEXT);
        // The title placeholder must have been filled in before sharing.
        assertFalse(text, text.contains("[title]"));
        // the link: the app's registration page on the share host, naming the user
        String link = LiveServer.HTTP_URL + "/iumobile/h5/reg.php?u=" + Store.byLogin("13920000004").id + "&attr1=task";
        assertTrue(text, text.endsWith("\n" + link));
        // WeChat comes back having shared the link
        shadowOf(share).receiveResult(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm"), Activity.RESULT_OK, null);
        host.waitFor(MyTaskActivity.class);
        host.backTo(com.bratetix.commonapp.module.personal.PersonalActivity.class);

        host.tap("Tasks");
        host.waitFor(MyTaskActivity.class);
        host.waitForTexts("Share the app | Claim");
        // The page was reopened, so the row is looked up again rather than reusing the earlier
        // view.
        row = (View) host.waitForText("Share the app").getParent();
        host.click(AppHost.find(row, "Claim"));
        host.until(() -> AppHost.toast().equals("You got 10 Coins"), "the reward");
        // From a balance of 0, the claim leaves exactly the 10-coin reward.
        assertEquals(10, Store.byLogin("13920000004").number("balance"));
    }
}
