package com.bratetix.commonapp.module.personalfunc.mytask;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.editinfo.EditInfoActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditSummaryActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Daily tasks: each task's state; the profile task done through Edit info, its reward claimed into the balance. */
@RunWith(RobolectricTestRunner.class)
public class TaskJobTest {

    @Test
    public void aDoneTasksRewardIsClaimedAndTheBalanceGrows() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000003");
        host.tap("Tasks");
        host.waitFor(MyTaskActivity.class);
        host.waitForTexts("Write a few words about yourself | Go | Go live once | Go | Share the app | Go | Send a gift | To do");

        host.tap("Go");
        Activity edit = host.waitFor(EditInfoActivity.class);
        host.click(edit.findViewById(R.id.summaryLL));
        Activity summary = host.waitFor(EditSummaryActivity.class);
        host.type(summary.findViewById(R.id.et_text), "I sing every night");
        host.click(summary.findViewById(R.id.tv_save));
        host.waitFor(EditInfoActivity.class);
        Store.User user = Store.byLogin("13920000003");
        host.until(() -> user.get("summary").equals("I sing every night"), "the profile saved");
        host.backTo(com.bratetix.commonapp.module.personal.PersonalActivity.class);

        host.tap("Tasks");
        host.waitFor(MyTaskActivity.class);
        host.waitForTexts("Write a few words about yourself | Claim | Go live once | Go");
        host.tap("Claim");
        host.until(() -> AppHost.toast().equals("You got 20 Coins"), "the reward");
        host.waitForTexts("Write a few words about yourself | Claimed | Go live once | Go");
        assertEquals(20, user.number("balance"));
    }
}
