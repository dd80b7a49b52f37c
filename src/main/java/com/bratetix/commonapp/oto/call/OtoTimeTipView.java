package com.bratetix.commonapp.oto.call;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.PageRouter;

/**
 * Tip over a one-to-one call telling how many minutes the balance still pays for; tapping it
 * opens the balance page. Hidden until there is something to tell.
 */
public class OtoTimeTipView extends TextView implements View.OnClickListener {
    private Activity activity;

    public OtoTimeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden from creation; only showLeftTime makes it visible.
        setVisibility(GONE);
        setOnClickListener(this);
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void release() {
        hideTip();
        // Dropped so the view keeps no activity after release; taps then do nothing.
        activity = null;
    }

    public boolean isTipShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showLeftTime(long minutes) {
        // minutes is a long, so oto_time_left_tip must take an integer argument.
        setText(getResources().getString(R.string.oto_time_left_tip, minutes));
        setVisibility(VISIBLE);
    }

    public void hideTip() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Taps before init or after release are ignored.
        if (activity != null) {
            PageRouter.getActivity("BALANCEACTIVITY").startActivity(activity, null);
        }
    }
}
