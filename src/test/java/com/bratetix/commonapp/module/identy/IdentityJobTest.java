package com.bratetix.commonapp.module.identy;

import static org.junit.Assert.assertEquals;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.identy.merge.MergeAuthActivity;
import com.bratetix.commonapp.module.identy.oto.OtoEditActivity;
import com.bratetix.commonapp.module.identy.oto.OtoWordsActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.personalfunc.lanv.LanVAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** Identity verification: the form filled and sent, the face check run on its device stand-in, which never passes. */
@RunWith(RobolectricTestRunner.class)
public class IdentityJobTest {

    @Test
    public void theFaceCheckFailsAndTheUserStaysUnverified() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000006");
        host.tap("Verification");
        IdentityActivity form = host.waitFor(IdentityActivity.class);
        host.type(form.findViewById(R.id.et_name), "Alex Example");
        host.type(form.findViewById(R.id.et_identify), "110101199003071234");
        host.type(form.findViewById(R.id.et_mobile), "13920000006");
        host.type(form.findViewById(R.id.et_count), "6222000011112222");
        host.click(form.findViewById(R.id.tv_submit));
        // the face check's failure, in the app's words: "the verification system failed"
        host.until(() -> AppHost.toast().equals("\u9a8c\u8bc1\u7cfb\u7edf\u5f02\u5e38\uff01"), "the face check's failure");
        assertEquals(form, host.screen());
        assertEquals("0", Store.byLogin("13920000006").get("person_verify"));
    }

    @Test
    public void theBlueVEntryOpensItsVideoVerification() {
        AppHost host = AppHost.start();
        host.openEntry(PersonalScreens.personalPage(host, "13920000017"), "Blue V verification");
        host.waitFor(LanVAuthActivity.class);
        host.waitForText("Start video verification");
    }

    @Test
    public void theGreetingChosenForOneToOneCallsShowsOnTheirEditScreen() {
        AppHost host = AppHost.start();
        host.openEntry(PersonalScreens.personalPage(host, "13920000018"), "Call verification");
        host.click(host.waitFor(MergeAuthActivity.class).findViewById(R.id.otoLL));
        host.click(host.waitFor(OtoEditActivity.class).findViewById(R.id.ll_oto_words));
        OtoWordsActivity words = host.waitFor(OtoWordsActivity.class);
        host.type(words.findViewById(R.id.et_words), "Happy to talk");
        host.click(words.findViewById(R.id.tv_save));
        host.waitFor(OtoEditActivity.class);
        host.waitForText("Happy to talk");
    }
}
