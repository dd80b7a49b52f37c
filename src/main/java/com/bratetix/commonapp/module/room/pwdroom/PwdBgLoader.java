package com.bratetix.commonapp.module.room.pwdroom;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Decodes the background of the password page off the main thread and posts it.
 */
public class PwdBgLoader implements Runnable {
    private final PasswordEntryActivity activity;

    public PwdBgLoader(PasswordEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PwdBgBitmapData data = new PwdBgBitmapData();
        data.bitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.pwdroom_entry_bg);
        // The field is set before posting, so a subscriber that reads activity.bgBitmapData on the
        // event already finds it set.
        activity.bgBitmapData = data;
        EventBus.getDefault().post(data);
    }
}
