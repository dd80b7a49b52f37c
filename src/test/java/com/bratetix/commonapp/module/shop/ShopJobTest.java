package com.bratetix.commonapp.module.shop;

import static com.bratetix.commonapp.module.personalfunc.PersonalScreens.see;
import static com.bratetix.commonapp.module.personalfunc.PersonalScreens.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.shop.activity.ShopSingleActivity;
import com.bratetix.commonapp.module.shop.fragment.vip.buy.BuyVipActivity;
import com.bratetix.commonapp.module.shop.fragment.zuojia.buy.BuyZuoJiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

/** The shop: a VIP and a mount bought from the balance; too little balance is refused with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

    @Test
    public void aVipAndAMountAreBoughtFromTheBalanceAndADearerMountIsRefused() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13920000002");
        PersonalScreens.charge(host, "30");
        Store.User user = Store.byLogin("13920000002");

        tap(host, "My balance");
        host.waitFor(MyBalanceActivity.class);
        tap(host, "Open");
        Activity buyVip = host.waitFor(BuyVipActivity.class);
        host.click(buyVip.findViewById(R.id.tv_submit));
        host.waitFor(MyBalanceActivity.class);
        assertEquals("Bought", AppHost.toast());
        assertEquals(200, user.number("balance"));
        PersonalScreens.backTo(host, PersonalActivity.class);

        tap(host, "Shop");
        host.waitFor(ShopSingleActivity.class);
        tap(host, "Bike");
        Activity buyMount = host.waitFor(BuyZuoJiaActivity.class);
        see(host, "Bike");
        host.click(buyMount.findViewById(R.id.tv_submit));
        host.waitFor(ShopSingleActivity.class);
        assertEquals(100, user.number("balance"));

        tap(host, "Sports car");
        Activity dear = host.waitFor(BuyZuoJiaActivity.class);
        host.click(dear.findViewById(R.id.tv_submit));
        host.until(() -> AppHost.toast().equals("Not enough Coins: this costs 1000, you have 100"), "the dear mount refused");
        assertEquals(100, user.number("balance"));
        assertEquals("1", user.get("viplevel"));
    }
}
