/*
 * Drives the market tab and the merchant screens through AppHost. The tests cover browsing
 * products, shops and categories, publishing a product with pictures, opening the government
 * review pages, and sending a merchant application. Each test registers its own account through
 * Phone, logs in, and acts on screens by their texts or view ids, waiting for each next activity
 * before using it. Pictures come from Gallery.addPicture and are returned by answering the picker
 * intent with a MediaStore image uri. Web pages are checked by their url, which carries the user's
 * token, and by the text AppHost.page returns.
 */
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

    /**
     * Tapping Teddy bear, priced 59, must open the detail page for product_id 2 with the user's
     * token in the url.
     */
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
        org.junit.Assert.assertNull(AppHost.shown(detail, "Publish product"));// only a merchant's products page has it
        com.bratetix.tbs.WebView page = detail.findViewById(R.id.webView);
        String url = page.getUrl();
        // The url is also the assertion message, so a failure shows which page was loaded.
        assertTrue(url, url.contains("/iumobile/h5/templates/mall/product_detail.html?product_id=2&token=" + phone.user.token));
        assertTrue(AppHost.page(page).contains("Teddy bear - 59"));

        host.backTo(YuShangMainActivity.class);
        host.tap(market, "Flower corner");// a shop opens its owner's profile
        Activity owner = host.waitFor(UserInfoActivity.class);
        host.waitForText("Flora");
        // The distance text shows that the location part of the owner's profile has loaded.
        host.waitForText("km away");
        // unKnown must not appear anywhere on the owner's profile.
        org.junit.Assert.assertNull(AppHost.shown(owner, "unKnown"));
    }

    /**
     * The server user gets player "4" and playerpass "1" before login, so the plus menu offers My
     * products. The published product must then appear under Flowers with its cover loaded.
     */
    @Test
    public void aProductPublishedFromMyProductsShowsInTheMarketWithItsPicture() throws Exception {
        com.bratetix.commonapp.module.message.Gallery.addPicture("vase");
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13500000002", "secret1");
        phone.user.set("player", "4");// set up as a merchant whose application passed: nobody reviews them here
        phone.user.set("playerpass", "1");
        Activity main = host.logIn(phone.user.get("haoma"), "secret1");
        host.click(main.findViewById(R.id.iv_plus_more));
        host.tap("My products");
        AppHost.page(host.waitFor(YXTH5Activity.class).findViewById(R.id.webView));
        host.waitForText("seller_productsManage.html");// the page's title
        host.tap("Publish product");
        com.bratetix.commonapp.module.yushang.activity.product.FaBuActivity publish =
                host.waitFor(com.bratetix.commonapp.module.yushang.activity.product.FaBuActivity.class);
        host.type(publish.findViewById(R.id.et_name), "Glass vase");
        host.type(publish.findViewById(R.id.et_profile), "Hand blown");
        // Category followed by Confirm takes whatever the picker offers by default. The product is
        // later looked for under Flowers.
        host.tap(publish, "Category");
        host.tap(publish, "Confirm");
        host.type(publish.findViewById(R.id.et_unit), "piece");
        host.type(publish.findViewById(R.id.et_price), "45");
        host.type(publish.findViewById(R.id.et_num), "3");
        host.type(publish.findViewById(R.id.et_detail), "Blue glass, 20 cm tall");
        host.click(publish.findViewById(R.id.iv_cover));// the phone's picture picker hands back the gallery's picture
        // Answering the pick started by the cover click with media id 1 sends the gallery picture
        // on to the crop screen.
        org.robolectric.Shadows.shadowOf(publish).receiveResult(new android.content.Intent(android.content.Intent.ACTION_PICK).setType("image/*"),
                Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.withAppendedPath(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        Activity crop = host.waitFor(com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity.class);
        host.until(() -> ((android.widget.ImageView) crop.findViewById(R.id.iv_crop)).getDrawable() != null, "the picture to crop");
        host.click(crop.findViewById(R.id.tv_ok));
        host.waitFor(com.bratetix.commonapp.module.yushang.activity.product.FaBuActivity.class);
        androidx.recyclerview.widget.RecyclerView details = publish.findViewById(R.id.rv_details);
        // Waits for the details list to lay out its first tile, which the next click opens as the
        // multi-picture picker.
        host.until(() -> details.getChildCount() > 0, "the add tile");
        host.click(details.getChildAt(0));
        Activity picker = host.waitFor(com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity.class);
        androidx.recyclerview.widget.RecyclerView photos = picker.findViewById(R.id.rv_photos);
        host.until(() -> photos.getChildCount() > 0, "the gallery shows the photo");
        host.click(photos.getChildAt(0));
        host.click(picker.findViewById(R.id.tv_ok));
        host.waitFor(com.bratetix.commonapp.module.yushang.activity.product.FaBuActivity.class);
        host.until(() -> publish.findViewById(R.id.tv_submit).isEnabled(), "everything filled in");
        host.tap(publish, "Publish");
        host.until(publish::isFinishing, "the product is published");

        // backTo returns to the main screen, where cLL opens the market again.
        host.click(host.backTo(main.getClass()).findViewById(R.id.cLL));
        host.tap(host.waitFor(YuShangMainActivity.class), "Flowers");
        android.view.View row = host.waitForText("Glass vase");// the published product in its category
        // Walks up from the title's view to the first ancestor that holds iv_cover, which is the
        // product's row.
        while (row.findViewById(R.id.iv_cover) == null) {
            row = (android.view.View) row.getParent();
        }
        android.widget.ImageView cover = row.findViewById(R.id.iv_cover);
        host.until(() -> cover.getDrawable() != null, "the product's picture from the address the app builds");
    }

    /**
     * Both tabs load pages under /official/ with the token in the query, and each page's text
     * contains its own file name.
     */
    @Test
    public void theGovernmentReviewEntryShowsTheBoatAndTransportReviewPages() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13500000019", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "Government review");
        Activity review = host.waitFor(com.bratetix.commonapp.module.yushang.activity.YXTZWSHH5Activity.class);
        com.bratetix.tbs.WebView page = review.findViewById(R.id.webView);
        host.until(() -> page.getUrl() != null, "the page to load");
        assertTrue(page.getUrl(), page.getUrl().contains("/official/audit_boat.html?token=" + phone.user.token));
        assertTrue(AppHost.page(page).contains("audit_boat.html"));
        host.tap(review, "Transport");
        // The Transport tab's url is read right after the tap, with no wait in between.
        assertTrue(page.getUrl(), page.getUrl().contains("/official/audit_tran.html?token=" + phone.user.token));
        assertTrue(AppHost.page(page).contains("audit_tran.html"));
    }

    /**
     * A first Next with no district is refused. After the district, legal name, shop age,
     * identity, region, address and scope are filled in, Next leads to the photo step. There two
     * ID photos are picked before the form is submitted.
     */
    @Test
    public void aMerchantApplicationWithItsPhotosIsSentAndThenUnderReview() throws Exception {
        com.bratetix.commonapp.module.message.Gallery.addPicture("idcard");
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13500000003", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "Merchant certification");
        Activity form = host.waitFor(com.bratetix.commonapp.module.login.role.RoleYuShangNextActivity.class);
        host.click(form.findViewById(R.id.tv_next));
        host.until(() -> AppHost.toast().equals("Please choose your district"), "the form without a district refused");

        host.click(form.findViewById(R.id.tv_xiaqu));
        host.waitFor(com.bratetix.commonapp.router.impl.XiaquChooseActivity.class);
        host.tap("New Town");// the stand-in's place list
        host.waitFor(form.getClass());
        host.type(form.findViewById(R.id.et_faren), "Lena Field");
        host.type(form.findViewById(R.id.et_shopage), "3");
        host.click(form.findViewById(R.id.tv_shenfen));
        // The identity is chosen in a dialog and found there by its Individual text.
        host.click(AppHost.find(AppHost.dialog().getWindow().getDecorView(), "Individual"));
        host.click(form.findViewById(R.id.tv_address));// the region wheels, filled from the stand-in's region lists
        // Confirming takes the wheels as they stand, and the address must then contain Northtown.
        host.click(AppHost.dialog().findViewById(R.id.tv_confirm));
        host.until(() -> ((android.widget.TextView) form.findViewById(R.id.tv_address)).getText().toString().contains("Northtown"), "the region chosen");
        host.type(form.findViewById(R.id.et_address_detail), "12 Mill Road");
        host.type(form.findViewById(R.id.et_fanwei), "Flowers");
        host.click(form.findViewById(R.id.tv_next));
        for (int photo : new int[]{R.id.iv_frsfz_1, R.id.iv_frsfz_2}) {// the phone's picture picker hands back the gallery's picture
            host.click(form.findViewById(photo));
            org.robolectric.Shadows.shadowOf(form).receiveResult(new android.content.Intent(android.content.Intent.ACTION_PICK).setType("image/*"),
                    Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.withAppendedPath(
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        }
        host.click(form.findViewById(R.id.tv_submit));
        host.waitForText("Submitted. Please wait for the review.");

        form.onBackPressed();// leaving the screen after sending logs the user out, as it does after a registration
        host.openEntry(host.myPage(host.logInOnScreen(phone.user.get("haoma"), "secret1", com.bratetix.commonapp.module.home.HomeActivity.class)), "Merchant certification");
        // Opening the entry again after sending shows the under-review toast.
        host.until(() -> AppHost.toast().equals("Your Merchant certification application is under review"), "the application under review");
    }
}
