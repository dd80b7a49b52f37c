/*
 * Drives the whole app through AppHost to buy shop items, and reads the balance from the server's
 * records in Store after each step. Each test starts a fresh host, opens a user's personal page
 * and charges it through PersonalScreens. It then taps through the screens by their visible texts,
 * waiting for each next activity before acting on it. Balances come from the Store user rather
 * than the screen, so each assertion checks what the server booked.
 */
package com.bratetix.commonapp.module.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.personalfunc.mydaoju.MyDaoJuActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.module.shop.activity.ShopSingleActivity;
import com.bratetix.commonapp.module.shop.activity.fansgroup.JoinFGHalfActivity;
import com.bratetix.commonapp.module.shop.activity.shouhu.KaiShouHuHalfActivity;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.BuyLiangHaoActivity;
import com.bratetix.commonapp.module.shop.fragment.vip.buy.BuyVipActivity;
import com.bratetix.commonapp.module.shop.fragment.zuojia.buy.BuyZuoJiaActivity;
import com.bratetix.commonapp.widget.activity.pay.PayChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import server.Store;

/**
 * The shop: a VIP, a mount, a number and a nobility bought from the balance, too little balance refused with
 * the server's message; in a room, a guard paid from the balance and the fan group's payment left unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

    /**
     * The charge of "30" leaves 300 in the balance: 200 after the 100 VIP and 100 after the 100
     * Bike. The 1000 Sports car then costs more than is left, so it must be refused without
     * touching the balance.
     */
    @Test
    public void aVipAndAMountAreBoughtFromTheBalanceAndADearerMountIsRefused() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000002");
        PersonalScreens.charge(host, "30");
        Store.User user = Store.byLogin("13920000002");

        host.tap("My balance");
        host.click(host.waitFor(MyBalanceActivity.class).findViewById(R.id.tv_title_vipx));// the VIP page
        host.waitForTexts("100 | Gold VIP");// the VIPs listed: "Open" buys the one chosen, and does nothing before the list comes
        host.tap("Open");
        Activity buyVip = host.waitFor(BuyVipActivity.class);
        host.click(buyVip.findViewById(R.id.tv_submit));
        host.waitFor(MyBalanceActivity.class);
        assertEquals("Bought", AppHost.toast());
        // 300 before the purchase, minus the 100 VIP.
        assertEquals(200, user.number("balance"));
        host.backTo(PersonalActivity.class);

        host.tap("Shop");
        host.waitFor(ShopSingleActivity.class);
        host.waitForTexts("Mounts | Special numbers | Nobility | Shop | Bike | 100/30day | 100 | Coins/30day | Sports car");// no placeholder among them
        host.tap("Bike");
        Activity buyMount = host.waitFor(BuyZuoJiaActivity.class);
        host.waitForTexts("Bike");
        host.click(buyMount.findViewById(R.id.tv_submit));
        host.waitFor(ShopSingleActivity.class);
        assertEquals(100, user.number("balance"));

        host.tap("Sports car");
        Activity dear = host.waitFor(BuyZuoJiaActivity.class);
        host.click(dear.findViewById(R.id.tv_submit));
        // The toast is polled because the refusal comes back asynchronously. It carries the price
        // and the 100 left.
        host.until(() -> AppHost.toast().equals("Not enough Coins: this costs 1000, you have 100"), "the dear mount refused");
        assertEquals(100, user.number("balance"));
        // The VIP bought earlier is still booked as level 1 after the refused mount.
        assertEquals("1", user.get("viplevel"));
    }

    /**
     * The charge of "98" gives 980. The number 666666 costs 200, leaving 780, and the Knight
     * nobility costs 300, leaving 480.
     */
    @Test
    public void aNumberFoundBySearchAndANobilityAreBoughtAndShowInPropsAndProfile() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13730000021");
        PersonalScreens.charge(host, "98");
        Store.User user = Store.byLogin("13730000021");

        host.tap("Shop");
        ShopSingleActivity shop = host.waitFor(ShopSingleActivity.class);
        host.tap("Special numbers");
        EditText search = shop.findViewById(R.id.et_search);
        host.type(search, "666");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until 888888 is no longer shown and takes that as the list now holding the results
        // for 666.
        host.until(() -> AppHost.shown(shop, "888888") == null, "the numbers found");
        host.tap("666666");
        host.click(host.waitFor(BuyLiangHaoActivity.class).findViewById(R.id.tv_submit));
        host.waitFor(ShopSingleActivity.class);
        assertEquals(780, user.number("balance"));
        host.tap("Nobility");
        host.click(shop.findViewById(R.id.tv_kaitong));
        host.until(() -> AppHost.toast().equals("You are now Knight"), "the nobility bought");
        assertEquals(480, user.number("balance"));

        host.backTo(PersonalActivity.class);
        host.tap("My props");
        Activity props = host.waitFor(MyDaoJuActivity.class);
        // The nobility's expiry is today plus 30 days, in LocalDate's yyyy-MM-dd text.
        assertEquals("Valid until:" + LocalDate.now().plusDays(30), ((TextView) props.findViewById(R.id.tv_guizu_indate)).getText().toString());
        host.tap("Special numbers");
        host.tap("666666");
        // Tapping an owned number in My props puts it on, and the profile below must then show it.
        host.until(() -> AppHost.toast().equals("In use"), "the number put on");
        PersonalActivity personal = host.backTo(PersonalActivity.class);
        TextView number = personal.findViewById(R.id.tv_number);
        host.until(() -> "666666".contentEquals(number.getText()), "the number on the profile");
        // the avatar's badges (nobility, VIP, verified, in that order): the nobility's shows
        ViewGroup avatar = personal.findViewById(R.id.avatarView);
        // The badge group is the avatar view's last child, and index 0 in it is the nobility
        // badge.
        ViewGroup badges = (ViewGroup) avatar.getChildAt(avatar.getChildCount() - 1);
        assertEquals(View.VISIBLE, badges.getChildAt(0).getVisibility());
    }

    /**
     * The anchor registers through Phone and starts a normal room titled "Guard talk", so the room
     * shows on Home. The viewer is charged 980 and pays 300 for a 30-day guard, leaving 680.
     * Joining the fan group then goes to the pay chooser, whose failure must leave the 680
     * untouched.
     */
    @Test
    public void inARoomAGuardIsPaidFromTheBalanceAndJoiningTheFanGroupStaysUnpaid() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13730000031", "secret1");
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Guard talk", "room_type", "normal");
        PersonalScreens.personalPage(host, "13730000032");
        PersonalScreens.charge(host, "98");
        Store.User user = Store.byLogin("13730000032");

        host.tap("Home");
        host.tap(host.waitFor(HomeActivity.class), "Guard talk");
        FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
        host.click(room.findViewById(R.id.tv_anchor_follow_status));// a follower sees Guard in the top bar
        host.click(room.findViewById(R.id.tv_anchor_shouhu));
        Activity guard = host.waitFor(KaiShouHuHalfActivity.class);
        host.waitForTexts("Valid for 30 | 300 | 30 | 800 | 90");
        // the page buys once it also has the anchor's profile: tapped again while nothing is under way
        String bought = "You guard " + anchor.user.get("nickname") + " now";
        // Each poll clicks the buy button only while no dialog is open and the success toast has
        // not shown, so a click made before the page was ready is repeated, but not while a dialog
        // is up.
        host.until(() -> {
            if (AppHost.dialog() == null && !AppHost.toast().equals(bought)) {
                host.click(guard.findViewById(R.id.iv_kaitong));
            }
            return AppHost.toast().equals(bought);
        }, "the guard bought");
        assertEquals(680, user.number("balance"));

        host.backTo(FullScreenPullActivity.class);
        host.click(room.findViewById(R.id.shouhuIconView));// the room's guard list
        // Polls the texts of the room's guard list until the buyer's nickname appears.
        host.until(() -> AppHost.texts(room.findViewById(R.id.shouhuListView)).contains(user.get("nickname")), "the guard in the room's guard list");
        host.click(room.findViewById(R.id.iv_fansgroup));
        Activity fans = host.waitFor(JoinFGHalfActivity.class);
        host.until(() -> fans.findViewById(R.id.iv_join).isShown(), "the join button once the fan card is in");
        host.click(fans.findViewById(R.id.iv_join));
        host.waitFor(PayChooseActivity.class);
        host.until(() -> AppHost.toast().equals("The payment failed."), "the fan group's payment unpaid");
        assertEquals(680, user.number("balance"));
    }
}
