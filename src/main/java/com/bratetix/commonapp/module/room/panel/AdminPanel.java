package com.bratetix.commonapp.module.room.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdminPanel extends RelativeLayout {

    public AdminPanel(Context p0) {
        super(p0);
    }

    public AdminPanel(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public static class AdminListener {

        public void onAddAdmin(String numberText) {
        }

        public void onAdminClick() {
        }

        public void onAdminListClick() {
        }

        public void onClearAdmins() {
        }

        public void onRemoveAdmin(String adminNumber) {
        }

        public void onSetAdmin(String showid, boolean plus) {
        }
    }
}
