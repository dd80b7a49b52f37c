package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

public class EditDialogListener extends EditInputListener {

    public EditDialogListener(FullScreenPushActivity p0) {
    }
}
