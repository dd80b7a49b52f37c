/*
 * Walks one user through the personal page, first to the QR code screen and then to the ads list.
 * The test decodes the drawn code back to text with ZXing and checks that it points at the user's
 * own page. It then confirms that the ads list starts empty and shows an entry with a date range
 * once a purchase token is marked paid on the server and reported from the user's phone.
 */
package com.bratetix.commonapp.module.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.router.impl.MyAdListActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's QR code page and ads list, reached from the personal page. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeAndAdsJobTest {

    @Test
    public void theQrCodeCarriesTheUsersPageAndTheAdsListShowsAnAdOnceOneIsPaid() throws Exception {
        // The same user is registered on the server through a Phone, then logged into the app host
        // with that number and password.
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13100000001", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "My QR code");
        MyQRCodeActivity qr = host.waitFor(MyQRCodeActivity.class);
        assertEquals(phone.user.get("nickname"), ((TextView) qr.findViewById(R.id.tv_nickname)).getText().toString());
        ImageView code = qr.findViewById(R.id.iv_code);
        // The code's bitmap may be set after the screen opens, so the test polls until the image
        // holds a BitmapDrawable.
        host.until(() -> code.getDrawable() instanceof BitmapDrawable, "the code drawn");
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The pixels are read row by row into one array of width times height ARGB ints, the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The PURE_BARCODE hint tells the reader the image holds only the code, unrotated, so no
        // finder search is needed.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // Only the suffix is compared, because the base of the link is not fixed here. The decoded
        // text is the failure message, so a mismatch shows what was read.
        assertTrue(text, text.endsWith("?action=userpage&userid=" + phone.user.id + "&player=" + "1"));

        host.click(qr.findViewById(R.id.iv_back));
        host.openEntry(host.waitFor(PersonalActivity.class), "My ads");
        MyAdListActivity ads = host.waitFor(MyAdListActivity.class);
        // The empty list shows only its title and the empty-state text, joined by " | ".
        host.until(() -> AppHost.texts(ads.getWindow().getDecorView()).equals("My ads | Nothing here yet"), "the empty ads list");
        // The token must be marked paid before the phone reports it, or the server has no
        // confirmed purchase to match.
        server.Payments.markPaid("ad-token");// an ad slot bought through the store on the user's phone
        phone.get("apis/googlepay/index.php", "skuId", "lequan_100", "packageName", "app", "purchaseToken", "ad-token");
        // The screen is left and reopened, so the list loads again after the purchase.
        host.openEntry(host.backTo(PersonalActivity.class), "My ads");
        MyAdListActivity bought = host.waitFor(MyAdListActivity.class);
        // The pattern wants the nickname, then two timestamps of the form yyyy-mm-dd plus eight
        // digits or colons, joined by " to ".
        host.until(() -> AppHost.texts(bought.getWindow().getDecorView()).matches(".*" + phone.user.get("nickname")
                + ".*\\d{4}-\\d\\d-\\d\\d [\\d:]{8} to \\d{4}-\\d\\d-\\d\\d [\\d:]{8}.*"), "the ad's title and dates");
    }
}
