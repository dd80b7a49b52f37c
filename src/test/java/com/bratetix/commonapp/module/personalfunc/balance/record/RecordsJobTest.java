package com.bratetix.commonapp.module.personalfunc.balance.record;


import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.AppHost;
import com.bratetix.commonapp.Phone;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.home.HomeActivity;
import com.bratetix.commonapp.module.personal.PersonalActivity;
import com.bratetix.commonapp.module.personalfunc.PersonalScreens;
import com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity;
import com.bratetix.commonapp.module.room.RoomPhone;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Payments;
import server.Store;

/**
 * The records: the user's charge, the gift and the fly message the user sent in a room (their count under the sent
 * gifts) and the gift another user sent from the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest {

    /**
     * The charge is paid before the room is entered, so the fly message and the heart can be
     * bought from its 300 coins.
     */
    @Test
    public void theChargeAndTheGiftsSentAndReceivedAreListed() throws Exception {
        AppHost host = AppHost.start();
        Phone anchor = Phone.register("13730000001", "secret1");
        anchor.get("iumobile/apis/index.php", "action", "startshow", "title", "Records talk", "room_type", "normal");
        RoomPhone anchorRoom = new RoomPhone(anchor.user, anchor.user.get("haoma"));
        PersonalScreens.personalPage(host, "13730000002");
        // A charge of 30 buys 300 coins. The balance check further down starts from this 300.
        PersonalScreens.charge(host, "30");

        host.tap("Home");
        host.tap(host.waitFor(HomeActivity.class), "Records talk");
        FullScreenPullActivity room = host.waitFor(FullScreenPullActivity.class);
        // a fly message (the chat box's bullet) at the catalogue's 10
        host.click(room.findViewById(R.id.iv_bottom_edit));// the chat button opens the input
        host.click(room.findViewById(R.id.tv_msgtype));
        host.click(room.findViewById(R.id.tv_danmu));
        host.type(room.findViewById(R.id.et_content), "Over the screen");
        host.click(room.findViewById(R.id.tv_send));
        // Fly message results start with "SFM" and gift results with "SGG". Waiting on each prefix
        // separately keeps one send's result from satisfying the other's wait.
        host.until(() -> anchorRoom.last("sendGiftResult", f -> f.get("r").getAsString().startsWith("SFM")) != null, "the fly message reaches the anchor");
        // The gift panel has to list "Heart" before it opens, or the tap on "Heart" finds nothing.
        host.until(() -> AppHost.texts(room.findViewById(R.id.roomgiftRL)).contains("Heart"), "the room's gift panel ready");
        host.click(room.findViewById(R.id.iv_bottom_gift));// the gift button opens the gift panel
        host.tap(room, "Heart");
        host.click(room.findViewById(R.id.roomgiftRL).findViewById(R.id.tv_sendgift));
        host.until(() -> anchorRoom.last("sendGiftResult", f -> f.get("r").getAsString().startsWith("SGG")) != null, "the gift reaches the anchor");
        anchorRoom.close();
        host.click(room.findViewById(R.id.iv_close));

        // the anchor, with a charge of its own paid, sends two roses from the chat
        Payments.markPaid("anchor-token");
        // The token is marked paid before the purchase is reported with it, which gives the anchor
        // coins for the roses.
        anchor.get("apis/googlepay/index.php", "skuId", "pay_30", "packageName", "app", "purchaseToken", "anchor-token");
        String me = Store.byLogin("13730000002").id;
        // Gift id 1, two of them, sent to this user. It appears under Received as "Rose x2".
        anchor.get("v5/person/sendgift", "giftid", "1", "touserid", me, "giftnum", "2");

        Activity home = host.waitFor(HomeActivity.class);
        host.click(home.findViewById(R.id.iv_plus_more));
        host.click(host.screen().findViewById(R.id.tv_rb));
        host.waitFor(PersonalActivity.class);
        host.tap("My balance");
        MyBalanceActivity balance = host.waitFor(MyBalanceActivity.class);
        // 300 - 50 - 10 = 240. The wait is needed because the page fills from its own answer.
        host.until(() -> "240".contentEquals(((TextView) balance.findViewById(R.id.tv_balance)).getText()), "300 less the heart's 50 and the fly message's 10");
        host.click(host.screen().findViewById(R.id.iv_bill));
        host.waitFor(BalanceRecordActivity.class);
        // The charge record reads 30 paid, 300 coins, state Done.
        host.waitForTexts("30 | 300 | Done");
        host.tap("Sent");
        host.waitForTexts(anchor.user.get("nickname") + " | Heart x1");
        // the heart's row grows once its icon loads: a thumb scrolls down to the row below it
        host.scrollTo((RecyclerView) ((View) host.screen().findViewById(R.id.tv_flymsg).getParent()).findViewById(R.id.rv_users), "Fly message x1");
        host.waitForTexts(anchor.user.get("nickname") + " | Fly message x1");
        // tv_flymsg counts fly messages on their own, apart from the gift rows.
        host.until(() -> "1".contentEquals(((TextView) host.screen().findViewById(R.id.tv_flymsg)).getText()), "one fly message under the sent gifts");
        host.tap("Received");
        host.waitForTexts(anchor.user.get("nickname") + " | Rose x2");
    }
}
