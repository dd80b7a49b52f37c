package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

public class EditCallback extends EditInputListener {

    public EditCallback(FullScreenPullActivity p0) {
    }
}
