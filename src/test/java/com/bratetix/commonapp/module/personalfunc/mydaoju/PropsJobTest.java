package com.bratetix.commonapp.module.personalfunc.mydaoju;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaActivity;
import com.bratetix.commonapp.module.shop.activity.ShopSingleActivity;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.BuyLiangHaoActivity;
import com.bratetix.commonapp.module.shop.fragment.zuojia.buy.BuyZuoJiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import server.Store;

/**
 * My props: a mount and a number bought in the shop, listed with their expiry; the mount put on and renewed, and
 * listed in My mounts, reached from My props and from the shop's "Change".
 */
@RunWith(RobolectricTestRunner.class)
public class PropsJobTest {

    @Test
    public void ownedPropsAreListedWithTheirExpiryAndAMountIsPutOnAndRenewed() {
        AppHost host = AppHost.start();
        PersonalScreens.personalPage(host, "13730000011");
        PersonalScreens.charge(host, "98");
        Store.User user = Store.byLogin("13730000011");

        host.tap("Shop");
        host.waitFor(ShopSingleActivity.class);
        host.tap("Bike");
        host.click(host.waitFor(BuyZuoJiaActivity.class).findViewById(R.id.tv_submit));
        host.waitFor(ShopSingleActivity.class);
        host.tap("Special numbers");
        host.tap("888888");
        host.click(host.waitFor(BuyLiangHaoActivity.class).findViewById(R.id.tv_submit));
        host.waitFor(ShopSingleActivity.class);
        assertEquals(680, user.number("balance"));
        host.backTo(PersonalActivity.class);

        host.tap("My props");
        Activity props = host.waitFor(MyDaoJuActivity.class);
        host.waitForTexts("Bike | Valid until:" + LocalDate.now().plusDays(30));
        host.tap("Bike");
        TextView worn = props.findViewById(R.id.tv_my_car_name);
        host.until(() -> "Bike".contentEquals(worn.getText()), "the mount put on");
        host.click(props.findViewById(R.id.btn_my_car_renew));
        TextView until = props.findViewById(R.id.tv_my_car_indate);
        host.until(() -> ("Valid until:" + LocalDate.now().plusDays(60)).contentEquals(until.getText()), "the mount renewed");
        assertEquals(580, user.number("balance"));

        host.tap("Special numbers");
        host.waitForTexts("888888 | Valid until:" + LocalDate.now().plusDays(30));

        // My mounts, with My props open behind: the worn mount is listed there too
        host.click(props.findViewById(R.id.zuojiaLL));
        host.waitFor(MyZuoJiaActivity.class);
        host.waitForTexts("Bike | Valid until:" + LocalDate.now().plusDays(60));
        host.backTo(PersonalActivity.class);

        // the shop's mounts: "Change" opens My mounts
        host.tap("Shop");
        host.waitFor(ShopSingleActivity.class);
        host.tap("Change");
        host.waitFor(MyZuoJiaActivity.class);
        host.waitForTexts("Bike | Valid until:" + LocalDate.now().plusDays(60));

        host.backTo(PersonalActivity.class);// My props rebuilt from its saved state, as after the system let it go behind
        host.tap("My props");
        host.waitFor(MyDaoJuActivity.class);
        host.recreate();
        host.waitForTexts("Bike | Valid until:" + LocalDate.now().plusDays(60));
    }
}
