package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

public class EditDialogListener extends EditInputListener {

    public EditDialogListener(AudioPushActivity p0) {
    }
}
