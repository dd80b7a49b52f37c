package com.bratetix.commonapp.module.personalfunc.mydaoju;

import static com.bratetix.commonapp.module.personalfunc.PersonalScreens.see;
import static com.bratetix.commonapp.module.personalfunc.PersonalScreens.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.shop.activity.ShopSingleActivity;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.BuyLiangHaoActivity;
import com.bratetix.commonapp.module.shop.fragment.zuojia.buy.BuyZuoJiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import server.Store;

/** My props: a mount and a number bought in the shop, listed with their expiry; the mount put on and renewed. */
@RunWith(RobolectricTestRunner.class)
public class PropsJobTest {

    @Test
    public void ownedPropsAreListedWithTheirExpiryAndAMountIsPutOnAndRenewed() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13730000011");
        PersonalScreens.charge(host, "98");
        Store.User user = Store.byLogin("13730000011");

        tap(host, "Shop");
        host.waitFor(ShopSingleActivity.class);
        tap(host, "Bike");
        host.click(host.waitFor(BuyZuoJiaActivity.class).findViewById(R.id.tv_submit));
        host.waitFor(ShopSingleActivity.class);
        tap(host, "Special numbers");
        tap(host, "888888");
        host.click(host.waitFor(BuyLiangHaoActivity.class).findViewById(R.id.tv_submit));
        host.waitFor(ShopSingleActivity.class);
        assertEquals(680, user.number("balance"));
        PersonalScreens.backTo(host, PersonalActivity.class);

        tap(host, "My props");
        Activity props = host.waitFor(MyDaoJuActivity.class);
        see(host, "Bike | Valid until:" + LocalDate.now().plusDays(30));
        tap(host, "Bike");
        TextView worn = props.findViewById(R.id.tv_my_car_name);
        host.until(() -> "Bike".contentEquals(worn.getText()), "the mount put on");
        host.click(props.findViewById(R.id.btn_my_car_renew));
        TextView until = props.findViewById(R.id.tv_my_car_indate);
        host.until(() -> ("Valid until:" + LocalDate.now().plusDays(60)).contentEquals(until.getText()), "the mount renewed");
        assertEquals(580, user.number("balance"));

        tap(host, "Special numbers");
        see(host, "888888 | Valid until:" + LocalDate.now().plusDays(30));
    }
}
