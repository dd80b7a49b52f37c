/*
 * Maps the two choices of the photo type dialog to the fragment: camera goes to takePhoto and
 * gallery goes to openImagePicker.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;

/**
 * 选图方式：拍照或相册
 */
class PhotoTypeListener extends PhotoTypeDialog.PhotoTypeListener {
    final ChatFragment fragment;

    PhotoTypeListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCamera() {
        fragment.takePhoto();
    }

    @Override
    public void onDcim() {
        fragment.openImagePicker();
    }
}
