package com.bratetix.commonapp.module.yushang;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.user.activity.UserInfoActivity;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The market tab of the bottom bar, against the stand-in server's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobTest {

    @Test
    public void theMarketTabListsCategoriesAndProductsAndOpensAProductsDetail() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13500000001", "secret1");
        Activity main = host.logIn(phone.user.get("haoma"), "secret1");
        host.click(main.findViewById(R.id.cLL));
        YuShangMainActivity market = host.waitFor(YuShangMainActivity.class);
        host.waitForTexts("Rose bouquet | 59 | 69 | Teddy bear");// the products
        host.waitForTexts("Flower corner");// the shops, which come with their own answer
        host.waitForTexts("Flowers | Gifts");// the categories, which come with their own answer too

        host.tap(market, "Teddy bear");
        YXTH5Activity detail = host.waitFor(YXTH5Activity.class);
        com.bratetix.tbs.WebView page = detail.findViewById(R.id.webView);
        String url = page.getUrl();
        assertTrue(url, url.contains("/iumobile/h5/templates/mall/product_detail.html?product_id=2&token=" + phone.user.token));
        assertTrue(AppHost.page(page).contains("Teddy bear - 59"));

        host.backTo(YuShangMainActivity.class);
        host.tap(market, "Flower corner");// a shop opens its owner's profile
        host.waitFor(UserInfoActivity.class);
        host.waitForText("Flora");
    }
}
