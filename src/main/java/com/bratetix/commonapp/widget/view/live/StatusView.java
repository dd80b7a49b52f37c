/*
 * Every visible state goes through show, which sets a string resource and a background shape
 * together and makes the badge visible. Only a null item or a failed verify hides the badge.
 * setData picks the state from a LiveItem, while setOtoStatus and setVerifyStatus take raw flags.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

/**
 * A status badge: live now, or for one-to-one calls available, busy or offline; on a profile it
 * can show the verified mark instead.
 */
public class StatusView extends AppCompatTextView {
    public StatusView(Context context) {
        super(context);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LiveItem item) {
        if (item == null) {
            setVisibility(GONE);
        } else if (item.isLiveItem() && item.isLiving()) {
            show(R.string.status_live, R.drawable.shape_status_live);
        } else {
            setOtoStatus(item.isOtoFree(), item.isOtoOffLine());
        }
    }

    public void setOtoStatus(boolean free, boolean offline) {
        // Offline is checked first, so offline=true shows offline even when free is also true.
        if (offline) {
            show(R.string.status_oto_offline, R.drawable.shape_status_offline);
        } else if (free) {
            show(R.string.status_oto_free, R.drawable.shape_status_free);
        } else {
            show(R.string.status_oto_busy, R.drawable.shape_status_busy);
        }
    }

    public void setStatus(boolean free, boolean offline) {
        // Passes straight to setOtoStatus with the same flags.
        setOtoStatus(free, offline);
    }

    /**
     * Shown when either the identity or the profile check has passed.
     */
    public void setVerifyStatus(boolean verified, boolean profileVerified) {
        if (verified || profileVerified) {
            // The verified mark reuses the background shape of the free state.
            show(R.string.status_verified, R.drawable.shape_status_free);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Visibility is set last so a badge hidden by an earlier call comes back with its new text and
     * background.
     */
    private void show(int textRes, int bgRes) {
        setText(textRes);
        setBackgroundResource(bgRes);
        setVisibility(VISIBLE);
    }
}
