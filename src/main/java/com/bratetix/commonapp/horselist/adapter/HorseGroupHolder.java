package com.bratetix.commonapp.horselist.adapter;

import android.view.View;

public class HorseGroupHolder {
    public Object typeName;

    public HorseGroupHolder(View p0) {
    }
}
