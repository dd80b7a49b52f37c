/*
 * Reuses the name editor with the PROFILE key. After the parent has filled in the text, a
 * non-owner (ISOWNER absent or false) gets a disabled input and no submit button.
 */
package com.bratetix.commonapp.module.message.activity.group;

import android.os.Bundle;
import android.view.View;

/**
 * 群公告：群主（ISOWNER）可以修改，其他人只能看。
 */
public class EditGroupProfileActivity extends EditGroupNickActivity {

    @Override
    String extraKey() {
        return "PROFILE";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (!getIntent().getBooleanExtra("ISOWNER", false)) {
            inputEdit.setEnabled(false);
            submitText.setVisibility(View.GONE);
        }
    }
}
