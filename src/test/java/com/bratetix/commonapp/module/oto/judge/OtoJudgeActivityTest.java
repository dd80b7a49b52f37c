/*
 * Checks the rating page shown after a one-to-one call. The page takes a posted OtoTalkInfoStatus
 * only when the status is tagged with the activity's own hashCode. It then shows the cost through
 * the oto_judge_spend_coins string and the call time as minutes and seconds. OtoJudgeScoreCallback
 * finishes the page only on an api_code of "200". The activity is built with a User in the
 * "USERINFO" extra and taken through setup.
 */
package com.bratetix.commonapp.module.oto.judge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.TestApp;
import com.bratetix.commonapp.pojo.oto.OtoTalkInfo;
import com.bratetix.commonapp.pojo.user.User;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class OtoJudgeActivityTest {

    @Test
    public void theFinishedCallShowsItsTimeAndCostAndAnAcceptedScoreClosesThePage() {
        // The other party of the call, passed to the page as the "USERINFO" extra.
        User user = new User();
        user.id = "7";
        user.nickname = "Ann";
        user.haoma = "1007";
        OtoJudgeActivity activity = Robolectric.buildActivity(OtoJudgeActivity.class,
                new Intent().putExtra("USERINFO", user)).setup().get();
        OtoTalkInfoStatus status = new OtoTalkInfoStatus();
        status.info = new OtoTalkInfo();
        // 65 is 1 × 60 + 5, which the page shows as "01:05".
        status.info.time = "65";
        status.info.total_money = "30";
        status.hashCode = activity.hashCode() + 1;// another screen's answer
        EventBus.getDefault().post(status);
        TextView cost = activity.findViewById(R.id.tv_cost);
        // The foreign post leaves the cost text without the "30" that was posted.
        assertFalse(cost.getText().toString().contains("30"));
        status.hashCode = activity.hashCode();
        EventBus.getDefault().post(status);
        assertEquals(activity.getString(R.string.oto_judge_spend_coins, "30"), cost.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_talk_time)).getText().toString().contains("01:05"));

        // A reply with api_code "500" leaves the page open.
        new OtoJudgeScoreCallback(activity).onSuccess(null, "{\"api_code\":\"500\",\"api_msg\":\"no\"}");
        assertFalse(activity.isFinishing());
        // The same callback with api_code "200" closes the page.
        new OtoJudgeScoreCallback(activity).onSuccess(null, "{\"api_code\":\"200\",\"api_msg\":\"ok\"}");
        assertTrue(activity.isFinishing());
    }
}
