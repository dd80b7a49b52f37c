package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

public class EditParentListener extends EditInputListener {

    public EditParentListener(GameRoomActivity p0) {
    }
}
