/*
 * Checks how a withdrawal callback handles two refusal codes from the server. Code "105" shows the
 * no-mobile tip and opens the bind-mobile screen. Code "103", with a verification under review,
 * shows the verification-pending tip and opens nothing.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.impl.BindMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawCallbackTest {

    @Test
    public void aRefusedWithdrawalSendsTheUserToWhatIsMissing() {
        // The activity is only built, not created, so it serves as a context and a place to record
        // started screens.
        MyShouYiActivity activity = Robolectric.buildActivity(MyShouYiActivity.class).get();
        WithdrawRequest request = new WithdrawRequest(activity.getApplication());
        request.activity = activity;

        // The response is passed raw, and the first argument is null.
        new WithdrawCallback(request).onSuccess(null, "{\"api_code\":\"105\"}");
        assertEquals(activity.getString(R.string.default_nomobile_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(BindMobileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a verification under review opens nothing
        UserCache.getInstance().getCache().person_verify = "2";
        new WithdrawCallback(request).onSuccess(null, "{\"api_code\":\"103\"}");
        assertEquals(activity.getString(R.string.default_iden_ing), ShadowToast.getTextOfLatestToast());
        // The state is reset before the last assertion, so a failing assertion cannot leave it in
        // the shared user cache. The earlier started intent was already taken by the first
        // getNextStartedActivity, so null here means the second callback started nothing.
        UserCache.getInstance().getCache().person_verify = null;
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
