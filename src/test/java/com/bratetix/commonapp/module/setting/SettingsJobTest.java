/*
 * Drives the settings screens through AppHost with one fresh account per test. Each test registers
 * a distinct number with Phone, logs in, and opens "Settings" from the personal page. It then
 * clicks views and polls with host.until until the screen, or the account's server-side record
 * read through phone.user, shows the expected result. Verification codes are read back from
 * Store.outbox, which is keyed by the mobile number they were sent to.
 */
package com.bratetix.commonapp.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.setting.about.AboutActivity;
import com.bratetix.commonapp.module.setting.help.FeedBackActivity;
import com.bratetix.commonapp.router.impl.BindMobileActivity;
import com.bratetix.commonapp.router.impl.ClearCacheActivity;
import com.bratetix.commonapp.router.impl.HelpActivity;
import com.bratetix.commonapp.router.impl.LoginActivity;
import com.bratetix.commonapp.router.impl.SetPwdActivity;
import com.bratetix.commonapp.widget.activity.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import server.Store;

/** Settings, reached from the personal page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void theSwitchesStayChangedAfterTheUserIsReloaded() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13600000001", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "Settings");
        SettingActivity settings = host.waitFor(SettingActivity.class);
        CompoundButton push = settings.findViewById(R.id.sb_push);
        CompoundButton privacy = settings.findViewById(R.id.sb_private);
        CompoundButton protect = settings.findViewById(R.id.sb_account_protect);
        // Clicking before the screen shows the account's stored switches would flip them from an
        // unknown start. The checks after the reload expect each of the three to end up inverted
        // from this state.
        host.until(() -> push.isChecked() && !privacy.isChecked(), "the user's switches");// set once the screen is set up
        host.click(push);
        host.click(privacy);
        host.click(protect);
        // Only the last-clicked switch is polled on the server record, as the sign that the saves
        // have gone through. The reload below then checks all three.
        host.until(() -> phone.user.get("protect").equals("1"), "the switches saved");

        // The app is ended and launched again without logging in, so the session is expected to
        // survive the restart and the launch to land on HomeActivity directly.
        host.endApp();
        host.launch();
        host.openEntry(host.myPage(host.waitFor(HomeActivity.class)), "Settings");
        SettingActivity again = host.waitFor(SettingActivity.class);
        host.until(() -> !((CompoundButton) again.findViewById(R.id.sb_push)).isChecked()
                && ((CompoundButton) again.findViewById(R.id.sb_private)).isChecked()
                && ((CompoundButton) again.findViewById(R.id.sb_account_protect)).isChecked(), "the saved switches");
    }

    @Test
    public void aLoginOnAnotherDeviceOfAProtectedAccountAsksForTheCodeSentToItsMobile() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13600000006", "secret6");
        // The account owner turns protection on with a direct request before the app is launched,
        // so the app logs in as a second device.
        phone.get("v5/protect", "open", "1");// protection turned on from the user's own phone
        host.launch();
        host.agreeToTerms();
        // This login is expected to stop on the protection screen rather than reach the home
        // screen, because the account is protected.
        Activity protect = host.logInOnScreen(phone.user.get("haoma"), "secret6", com.bratetix.commonapp.module.login.protect.AccountProtectActivity.class);
        // Store.outbox returns null until a code has been sent to that number, so the code is
        // polled for before it is typed.
        host.until(() -> Store.outbox("13600000006") != null, "the code reaches the account's mobile");
        host.type(protect.findViewById(R.id.et_code), Store.outbox("13600000006"));
        host.click(protect.findViewById(R.id.tv_submit));
        host.mainScreen();
        // The "Verified" toast is checked only after the main screen is reached, which shows the
        // code was accepted.
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("Verified"));
        host.openEntry(host.myPage(host.screen()), "Settings");
        // The settings screen of this device must also show protection on, matching the value the
        // owner set.
        assertTrue(((CompoundButton) host.waitFor(SettingActivity.class).findViewById(R.id.sb_account_protect)).isChecked());
    }

    @Test
    public void aPasswordSetInSettingsLogsInAfterLogOutAndAShortOneIsRefused() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13600000002", "secret2");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret2")), "Settings");
        host.click(host.waitFor(SettingActivity.class).findViewById(R.id.setpwdLL));
        Activity setPwd = host.waitFor(SetPwdActivity.class);
        host.type(setPwd.findViewById(R.id.et_pwd), "abc");
        host.type(setPwd.findViewById(R.id.et_pwd_confirm), "abc");
        host.click(setPwd.findViewById(R.id.tv_submit));
        // "abc" is 3 characters, under the 6-character minimum. The screen stays on
        // SetPwdActivity, so the same fields are typed into again below.
        host.until(() -> AppHost.toast().contains("at least 6 characters"), "the short password refused");
        host.type(setPwd.findViewById(R.id.et_pwd), "newpass9");
        host.type(setPwd.findViewById(R.id.et_pwd_confirm), "newpass9");
        host.click(setPwd.findViewById(R.id.tv_submit));
        // A valid password returns to the settings screen.
        SettingActivity settings = host.waitFor(SettingActivity.class);

        host.click(settings.findViewById(R.id.tv_loginout));
        Activity login = host.waitFor(LoginActivity.class);
        host.type(login.findViewById(R.id.et_name), phone.user.get("haoma"));
        host.type(login.findViewById(R.id.et_pwd), "secret2");
        host.click(login.findViewById(R.id.tv_login));
        // The refusal of the old password shows that the new one replaced it on the server, not
        // only on the screen.
        host.until(() -> AppHost.toast().contains("Wrong account or password"), "the old password refused");
        host.type(login.findViewById(R.id.et_pwd), "newpass9");
        host.click(login.findViewById(R.id.tv_login));
        host.waitFor(HomeActivity.class);
    }

    @Test
    public void aMobileIsBoundWithItsCodeAndAWrongCodeIsRefused() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13600000003", "secret3");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret3")), "Settings");
        host.click(host.waitFor(SettingActivity.class).findViewById(R.id.bindLL));
        Activity bind = host.waitFor(BindMobileActivity.class);
        host.type(bind.findViewById(R.id.et_mobile), "13600000033");
        host.click(bind.findViewById(R.id.tv_sendcode));
        host.until(() -> Store.outbox("13600000033") != null, "the code reaches the new phone");
        String code = Store.outbox("13600000033");
        // This picks a six-digit entry that cannot equal the sent code. For example, the code
        // "123456" starts with "1", so "000000" is typed; any code not starting with "1" differs
        // from "111111".
        host.type(bind.findViewById(R.id.et_code), code.startsWith("1") ? "000000" : "111111");
        host.click(bind.findViewById(R.id.tv_submit));
        host.until(() -> AppHost.toast().contains("Wrong verification code"), "the wrong code refused");
        // After the refusal the account keeps its registration number as its mobile.
        assertEquals("13600000003", phone.user.get("mobile"));

        host.type(bind.findViewById(R.id.et_code), code);
        host.click(bind.findViewById(R.id.tv_submit));
        SettingActivity settings = host.waitFor(SettingActivity.class);
        // After binding, the new mobile must show both on the settings screen and on the server
        // record.
        assertEquals("13600000033", ((TextView) settings.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("13600000033", phone.user.get("mobile"));
    }

    @Test
    public void clearCacheEmptiesTheTemporaryFilesAndShowsTheNewSize() throws Exception {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13600000004", "secret4");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret4")), "Settings");
        SettingActivity settings = host.waitFor(SettingActivity.class);
        File temp = new File(com.bratetix.commonbase.config.AppConfig.TEMP_DIR, "left.tmp");
        temp.getParentFile().mkdirs();
        // A 4096-byte file of zeros gives the cache a known, non-empty size.
        Files.write(temp.toPath(), new byte[4096]);
        // the temporary files also hold what the app keeps there itself (the launcher's welcome picture)
        long bytes = 0;
        // The expected size sums every regular file under both temporary folders, walked
        // recursively. The clear-cache screen's single temporary figure is matched against this
        // total.
        for (String dir : new String[]{com.bratetix.commonbase.config.AppConfig.TEMP_DIR, com.bratetix.commonbase.config.AppConfig.TEMP_CACHE_DIR}) {
            try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(new File(dir).toPath())) {
                bytes += files.filter(Files::isRegularFile).mapToLong(f -> f.toFile().length()).sum();
            }
        }
        // The total in KiB is formatted to two decimals plus "K". If the 4096-byte file were the
        // only file, this gives 4096 / 1024 = 4 and "4.00K".
        String measured = new java.text.DecimalFormat("0.00").format(bytes / 1024f) + "K";

        host.click(settings.findViewById(R.id.clearcacheLL));
        Activity clear = host.waitFor(ClearCacheActivity.class);
        TextView tempSize = clear.findViewById(R.id.tv_temp);
        host.until(() -> tempSize.getText().toString().equals(measured), "the temporary files measured (" + measured + ")");
        host.click(clear.findViewById(R.id.tv_clear_temp));
        // Clearing must bring the shown size to exactly "0.00K" and delete the file written above.
        host.until(() -> tempSize.getText().toString().equals("0.00K"), "the temporary files cleared");
        assertFalse(temp.exists());
    }

    @Test
    public void aboutAndHelpListTheirEntriesAndOpenTheirPagesAndFeedbackIsAcknowledged() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13600000005", "secret5");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret5")), "Settings");
        host.click(host.waitFor(SettingActivity.class).findViewById(R.id.aboutLL));
        AboutActivity about = host.waitFor(AboutActivity.class);
        host.tap(about, "Privacy policy");
        WebActivity page = host.waitFor(WebActivity.class);
        // The privacy-policy entry opens the web page whose address ends with this help-page
        // query.
        assertTrue(((com.bratetix.tbs.WebView) page.findViewById(R.id.webView)).getUrl().endsWith("help_page.php?id=5&type=new"));
        host.click(page.findViewById(R.id.iv_back));
        host.click(host.waitFor(AboutActivity.class).findViewById(R.id.iv_back));

        host.click(host.waitFor(SettingActivity.class).findViewById(R.id.helpLL));
        HelpActivity help = host.waitFor(HelpActivity.class);
        android.widget.ListView questions = help.findViewById(R.id.lv_list);
        // The help screen must list exactly two questions. The first row's texts then identify
        // which one it is.
        host.until(() -> questions.getChildCount() == 2, "the questions listed");
        android.view.View row = questions.getChildAt(0);
        assertTrue(AppHost.texts(row).contains("How do I set a password?"));
        host.click(row);
        page = host.waitFor(WebActivity.class);
        // Tapping the first question opens the web page for question 1.
        assertTrue(((com.bratetix.tbs.WebView) page.findViewById(R.id.webView)).getUrl().endsWith("help/question.php?id=1"));
        host.click(page.findViewById(R.id.iv_back));

        host.click(host.waitFor(HelpActivity.class).findViewById(R.id.tv_submit));
        FeedBackActivity feedback = host.waitFor(FeedBackActivity.class);
        // Input made only of spaces counts as empty and is refused with a toast.
        host.type(feedback.findViewById(R.id.et_what), "   ");
        host.click(feedback.findViewById(R.id.tv_submit));
        host.until(() -> AppHost.toast().contains("Please write your feedback"), "blank feedback refused");
        host.type(feedback.findViewById(R.id.et_what), "The lists load fast");
        host.click(feedback.findViewById(R.id.tv_submit));
        host.waitFor(HelpActivity.class);
        // After accepted feedback the feedback screen finishes and the help screen is back in
        // front; the thanks toast is checked last.
        assertTrue(feedback.isFinishing());
        host.until(() -> AppHost.toast().equals("Thank you for your feedback"), "the thanks");
    }
}
