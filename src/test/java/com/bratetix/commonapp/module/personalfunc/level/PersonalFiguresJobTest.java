package com.bratetix.commonapp.module.personalfunc.level;


import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.personalfunc.livetime.MyLiveTimeActivity;
import com.bratetix.commonapp.module.personalfunc.tuiguang.MyTuiGuangActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level, promotion and live time pages show this user's figures. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFiguresJobTest {

    @Test
    public void levelPromotionAndLiveTimeShowTheUsersFigures() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000007");
        host.tap("My level");
        host.waitFor(MyLevelActivity.class);
        host.waitForTexts("LV 1 | Level 1 | 0/999");
        host.backTo(PersonalActivity.class);

        host.tap("Promotion");
        host.waitFor(MyTuiGuangActivity.class);
        host.waitForTexts("Invite friends: each friend who registers with your code counts for you. | 0 | Income (Coins)");
        host.backTo(PersonalActivity.class);

        host.tap("Live time");
        host.waitFor(MyLiveTimeActivity.class);
        host.waitForTexts("0\u79d2 | 0\u79d2");
    }
}
