/*
 * Drives the app through its launcher screens under Robolectric to check sign-up and sign-in, with
 * results checked on the server's Store records and on UserCache's cached user. Each test starts
 * an AppHost, types into the login, mobile-login and registration screens by view id, clicks, and
 * then waits on a toast or an activity. Verification codes are read back from Store.outbox for the
 * number that was typed. The host's shown list holds the simple class names of the screens in the
 * order they appeared, so the tests count names or compare their indexes, and they snapshot its
 * size to look only at screens shown after a given point.
 */
package com.bratetix.commonapp.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.MyDynamicActivity;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.login.regist.RegistActivity;
import com.bratetix.commonapp.module.login.regist.RegistEditInfoActivity;
import com.bratetix.commonapp.module.main.MainActivity;
import com.bratetix.commonapp.module.main.menu.BottomMorePlusActivity;
import com.bratetix.commonapp.module.message.activity.MessageMainActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.router.impl.LoginActivity;
import com.bratetix.commonapp.router.impl.MobileLoginActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.Store;

/** Registration and login from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Test
    public void aNewUserRegistersFillsInTheGenderPageReachesTheMainScreenAndIsStillLoggedInOnTheNextStart() {
        AppHost host = AppHost.start();
        Activity home = host.registerAndLogin("13900000001", "secret1");
        Store.User user = Store.byLogin("13900000001");
        // The cached user id must equal the id the server gave the new login, so the session
        // belongs to the account just made.
        assertEquals(user.id, UserCache.getInstance().getCache().userid);
        // the gender page came once, between the registration and the main screen, and its choice is kept
        List<String> pages = host.shown;
        // Exactly one entry means the gender page was not opened a second time during sign-up.
        assertEquals(1, Collections.frequency(pages, RegistEditInfoActivity.class.getSimpleName()));
        // indexOf finds the first occurrence of each name, so registration has to come before the
        // gender page and the gender page before home.
        assertTrue(pages.indexOf(RegistActivity.class.getSimpleName()) < pages.indexOf(RegistEditInfoActivity.class.getSimpleName()));
        assertTrue(pages.indexOf(RegistEditInfoActivity.class.getSimpleName()) < pages.indexOf(HomeActivity.class.getSimpleName()));
        // The cached gender must keep the value that was submitted on the gender page.
        assertEquals("1", UserCache.getInstance().getCache().gender);
        host.click(home.findViewById(R.id.iv_plus_more));// the bottom bar's more menu: each label opens its screen
        host.waitFor(BottomMorePlusActivity.class);
        // tap finds the menu entry by its label; each entry is checked by waiting for its screen,
        // and backTo returns to home before the menu is opened again.
        host.tap("My posts");
        host.waitFor(MyDynamicActivity.class);
        host.backTo(HomeActivity.class);
        host.click(home.findViewById(R.id.iv_plus_more));
        host.waitFor(BottomMorePlusActivity.class);
        host.tap("Messages");
        host.waitFor(MessageMainActivity.class);
        host.backTo(HomeActivity.class);
        host.click(home.findViewById(R.id.iv_plus_more));
        host.waitFor(BottomMorePlusActivity.class);
        host.tap("My page");
        host.waitFor(PersonalActivity.class);

        // Screens shown up to this point are skipped below, so the checks only see what the
        // relaunch shows.
        int before = host.shown.size();
        // Ending and relaunching must reach home from the cached login, with neither the login
        // page nor the gender page in between.
        host.endApp();
        host.launch();
        host.waitFor(HomeActivity.class);
        assertFalse(host.shown.subList(before, host.shown.size()).contains(LoginActivity.class.getSimpleName()));
        assertFalse(host.shown.subList(before, host.shown.size()).contains(RegistEditInfoActivity.class.getSimpleName()));
    }

    @Test
    public void anAvatarTakenAfterASubmitWithoutGenderLeavesTheProfilePageOpenUntilItIsSaved() throws Exception {
        AppHost host = AppHost.start();
        com.bratetix.commonapp.module.message.Gallery.addPicture("newcomer");
        host.launch();
        host.agreeToTerms();
        host.click(host.waitFor(LoginActivity.class).findViewById(R.id.tv_regist));
        Activity regist = host.waitFor(RegistActivity.class);
        host.type(regist.findViewById(R.id.et_mobile), "13964400001");
        host.click(regist.findViewById(R.id.tv_sendcode));
        // The server places the code for this number in its outbox, and the test waits for it
        // before typing it back.
        host.until(() -> Store.outbox("13964400001") != null, "the code is sent");
        host.type(regist.findViewById(R.id.et_code), Store.outbox("13964400001"));
        host.type(regist.findViewById(R.id.et_pwd), "secret1");
        host.type(regist.findViewById(R.id.et_pwd_confirm), "secret1");
        host.click(regist.findViewById(R.id.tv_submit));
        Activity edit = host.waitFor(RegistEditInfoActivity.class);
        host.click(edit.findViewById(R.id.tv_submit));// no gender chosen yet
        // Submitting with no gender must be refused by a toast, which leaves the edit page open
        // for the avatar step.
        host.until(() -> AppHost.toast().equals("Please choose your gender"), "the gender asked for");
        host.click(edit.findViewById(R.id.avatarRL));
        host.click(AppHost.dialog().findViewById(R.id.tv_dcim));
        // Robolectric's shadow hands the edit page a successful result for an ACTION_PICK image
        // intent, carrying a content URI under the external images table, as though a gallery app
        // had returned a picture.
        org.robolectric.Shadows.shadowOf(edit).receiveResult(new android.content.Intent(android.content.Intent.ACTION_PICK).setType("image/*"),
                Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.withAppendedPath(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        Activity crop = host.waitFor(com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity.class);
        // Crop is confirmed only once its ImageView holds a drawable, that is, once the picture
        // has loaded.
        host.until(() -> ((android.widget.ImageView) crop.findViewById(R.id.iv_crop)).getDrawable() != null, "the picture to crop");
        host.click(crop.findViewById(R.id.tv_ok));
        host.until(() -> AppHost.toast().equals("Your avatar is changed"), "the new avatar is taken");
        // Ten extra host steps give any delayed work after the avatar change time to close the
        // page, so the check below would catch it.
        for (int i = 0; i < 10; i++) {
            host.step();
        }
        assertEquals(edit, host.screen());// the page stays open: nothing is saved yet
        host.mainScreen();
        // Even after finishing through mainScreen, the gender page must have been shown only once,
        // and the cached gender is "1".
        assertEquals(1, Collections.frequency(host.shown, RegistEditInfoActivity.class.getSimpleName()));
        assertEquals("1", UserCache.getInstance().getCache().gender);
    }

    @Test
    public void mobileLoginShowsEachMessageOnceAndReachesTheMainScreenOnce() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13900000004", "secret4");
        host.launch();
        host.agreeToTerms();
        host.click(host.waitFor(LoginActivity.class).findViewById(R.id.tv_mobile_login));
        Activity mobile = host.waitFor(MobileLoginActivity.class);
        host.type(mobile.findViewById(R.id.et_mobile), "13900000004");
        host.type(mobile.findViewById(R.id.et_pwd), "wrong4");
        // This is the toast count before the failed login; after one extra step it must have grown
        // by exactly one, so the error is not shown twice.
        int toasts = ShadowToast.shownToastCount();
        host.click(mobile.findViewById(R.id.tv_login));
        host.until(() -> AppHost.toast().contains("Wrong account or password"), "the password refused");
        host.step();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // Only screens from the good login on are counted; main and home must each appear once,
        // even after ten more steps.
        int before = host.shown.size();
        host.type(mobile.findViewById(R.id.et_pwd), "secret4");
        host.click(mobile.findViewById(R.id.tv_login));
        host.mainScreen();
        for (int i = 0; i < 10; i++) {
            host.step();
        }
        assertEquals(1, Collections.frequency(host.shown.subList(before, host.shown.size()), MainActivity.class.getSimpleName()));
        assertEquals(1, Collections.frequency(host.shown.subList(before, host.shown.size()), HomeActivity.class.getSimpleName()));
        assertEquals(phone.user.id, UserCache.getInstance().getCache().userid);
    }

    @Test
    public void aShortPasswordIsRefusedAtRegistrationAndAGoodOneRegistersWithTheSameCode() {
        AppHost host = AppHost.start();
        host.launch();
        host.agreeToTerms();
        host.click(host.waitFor(LoginActivity.class).findViewById(R.id.tv_regist));
        Activity regist = host.waitFor(RegistActivity.class);
        host.type(regist.findViewById(R.id.et_mobile), "13900000005");
        host.click(regist.findViewById(R.id.tv_sendcode));
        host.until(() -> Store.outbox("13900000005") != null, "the code is sent");
        host.type(regist.findViewById(R.id.et_code), Store.outbox("13900000005"));
        // A three-character password is refused on its length and the page stays; the code already
        // in its field is then reused with a six-character password, which must reach the main
        // screen.
        host.type(regist.findViewById(R.id.et_pwd), "abc");
        host.type(regist.findViewById(R.id.et_pwd_confirm), "abc");
        host.click(regist.findViewById(R.id.tv_submit));
        host.until(() -> AppHost.toast().contains("at least 6 characters"), "the short password refused");
        assertTrue(host.screen() instanceof RegistActivity);
        host.type(regist.findViewById(R.id.et_pwd), "abcdef");
        host.type(regist.findViewById(R.id.et_pwd_confirm), "abcdef");
        host.click(regist.findViewById(R.id.tv_submit));
        host.mainScreen();
    }

    @Test
    public void aWrongCodeIsRefusedAndAWrongPasswordShowsTheServersMessage() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13900000002", "secret2");
        host.launch();
        host.agreeToTerms();
        Activity login = host.waitFor(LoginActivity.class);

        host.click(login.findViewById(R.id.tv_regist));
        Activity regist = host.waitFor(RegistActivity.class);
        host.type(regist.findViewById(R.id.et_mobile), "13900000003");
        host.click(regist.findViewById(R.id.tv_sendcode));
        host.until(() -> Store.outbox("13900000003") != null, "the code is sent");
        // The wrong code only has to differ from the sent one in its first digit; for example, a
        // sent code starting with "1" gets "000000", and one starting with "4" gets "111111".
        String wrong = Store.outbox("13900000003").startsWith("1") ? "000000" : "111111";
        host.type(regist.findViewById(R.id.et_code), wrong);
        host.type(regist.findViewById(R.id.et_pwd), "secret3");
        host.type(regist.findViewById(R.id.et_pwd_confirm), "secret3");
        host.click(regist.findViewById(R.id.tv_submit));
        host.until(() -> AppHost.toast().contains("Wrong verification code"), "the code refused");
        assertTrue(host.screen() instanceof RegistActivity);
        // A refused code must leave no account for the number on the server.
        assertNull(Store.byLogin("13900000003"));

        host.click(regist.findViewById(R.id.iv_back));
        host.waitFor(LoginActivity.class);
        // The name field takes the value that the server's user record holds under haoma.
        host.type(login.findViewById(R.id.et_name), phone.user.get("haoma"));
        host.type(login.findViewById(R.id.et_pwd), "wrong1");
        host.click(login.findViewById(R.id.tv_login));
        host.until(() -> AppHost.toast().contains("Wrong account or password"), "the password refused");
        // A refused password keeps the login page open, so the right password can be typed into
        // the same fields.
        assertTrue(host.screen() instanceof LoginActivity);

        host.type(login.findViewById(R.id.et_pwd), "secret2");
        host.click(login.findViewById(R.id.tv_login));
        host.mainScreen();
        assertEquals(phone.user.id, UserCache.getInstance().getCache().userid);
    }
}
