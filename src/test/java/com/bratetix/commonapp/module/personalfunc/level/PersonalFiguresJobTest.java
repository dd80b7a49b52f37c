package com.bratetix.commonapp.module.personalfunc.level;

import static com.bratetix.commonapp.module.personalfunc.PersonalScreens.see;
import static com.bratetix.commonapp.module.personalfunc.PersonalScreens.tap;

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
        tap(host, "My level");
        host.waitFor(MyLevelActivity.class);
        see(host, "LV 1 | Level 1 | 0/999");
        PersonalScreens.backTo(host, PersonalActivity.class);

        tap(host, "Promotion");
        host.waitFor(MyTuiGuangActivity.class);
        see(host, "Invite friends: each friend who registers with your code counts for you. | 0 | Income (Coins)");
        PersonalScreens.backTo(host, PersonalActivity.class);

        tap(host, "Live time");
        host.waitFor(MyLiveTimeActivity.class);
        see(host, "0\u79d2 | 0\u79d2");
    }
}
