package com.bratetix.commonapp.module.room.extra.yingxiang;

import android.widget.TextView;
import com.bratetix.commonapp.pojo.room.YXItem;

public class TagViewClickListener implements OnClickListener {

    public TagViewClickListener(AddZhuBoTagActivity p0, YXItem p1, TextView p2, String p3) {
    }
}
