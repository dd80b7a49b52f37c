package com.bratetix.commonapp.module.sign;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.sign.oldsign.MySignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily sign-in, reached from the personal page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {

    @Test
    public void signingTodayMarksTodayAndStaysMarkedOnTheNextVisit() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13400000001", "secret1");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret1")), "Sign in");
        MySignActivity sign = host.waitFor(MySignActivity.class);
        TextView status = sign.findViewById(R.id.tv_status);
        host.until(() -> ((TextView) sign.findViewById(R.id.tv_tip)).getText().toString().equals("Sign in every day for a reward"), "the sign tip");
        assertEquals(sign.getString(R.string.Sign_txt_1), status.getText().toString());
        host.click(status);
        host.until(() -> status.getText().toString().equals(sign.getString(R.string.Sign_txt_9)), "today marked");

        host.click(sign.findViewById(R.id.iv_back));
        host.openEntry(host.waitFor(com.bratetix.commonapp.module.personal.PersonalActivity.class), "Sign in");
        MySignActivity again = host.waitFor(MySignActivity.class);
        host.until(() -> ((TextView) again.findViewById(R.id.tv_status)).getText().toString().equals(again.getString(R.string.Sign_txt_9)), "today still marked");
    }

    @Test
    public void signingAgainAfterSigningOnAnotherDeviceIsRefusedWithTheServersMessage() {
        AppHost host = AppHost.start();
        Phone phone = Phone.register("13400000002", "secret2");
        host.openEntry(host.myPage(host.logIn(phone.user.get("haoma"), "secret2")), "Sign in");
        MySignActivity sign = host.waitFor(MySignActivity.class);
        host.until(() -> ((TextView) sign.findViewById(R.id.tv_tip)).getText().length() > 0, "the sign records");
        phone.get("v5/signin");

        host.click(sign.findViewById(R.id.tv_status));
        host.until(() -> AppHost.toast().equals("You have already signed in today"), "the second sign refused");
        assertEquals(sign.getString(R.string.Sign_txt_1), ((TextView) sign.findViewById(R.id.tv_status)).getText().toString());
    }
}
