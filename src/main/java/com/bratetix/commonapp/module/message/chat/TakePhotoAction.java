/*
 * Handles the outcome of the camera permission request. If it is denied, a tip is shown. If it is
 * granted, a temp file is created, its path is kept on the fragment, and a capture intent writes
 * the image there through a FileProvider URI.
 */
package com.bratetix.commonapp.module.message.chat;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.config.AppConfig;

import java.io.File;

import io.reactivex.functions.Consumer;

/**
 * 得到相机权限后拍照，照片存到 cameraPath，结果回到聊天页的请求码 3
 */
class TakePhotoAction implements Consumer<Boolean> {
    final ChatFragment fragment;

    TakePhotoAction(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean granted) {
        if (!granted) {
            fragment.showToastShort(fragment.getString(R.string.chat_camera_permission_tip));
            return;
        }
        // The millisecond timestamp gives each photo its own file name.
        File file = new File(AppConfig.tempDir, System.currentTimeMillis() + ".jpg");
        // Creates the temp directory if it is missing; the result of mkdirs is not checked.
        file.getParentFile().mkdirs();
        // Stored before launch so the path is known when the result for request code 3 arrives.
        fragment.cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority has to match the app's FileProvider declaration, or getUriForFile throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.getActivity(), fragment.getActivity().getPackageName() + ".fileprovider", file));
        // Lets the camera app write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, 3);
    }
}
