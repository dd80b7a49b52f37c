package com.bratetix.commonapp.module.room.extra.wan.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.bratetix.commonapp.module.room.anchor.normal.WanListListener;
import com.bratetix.commonapp.module.room.viewer.normal.WanListCallback;

public class WanListView extends RelativeLayout {

    public WanListView(Context p0) {
        super(p0);
    }

    public WanListView(Context p0, AttributeSet p1) {
        super(p0, p1);
    }

    public String allowBackPress() {
        return null;
    }

    public String handleBack() {
        return null;
    }

    public void loadData(boolean p0, String p1) {
    }

    public void loadList(boolean p0, String p1) {
    }

    public String onBackPressed() {
        return null;
    }

    public void release() {
    }

    public void setListener(WanListCallback p0) {
    }

    public void setListener(WanListListener p0) {
    }

    public void show(boolean p0, String p1) {
    }
}
