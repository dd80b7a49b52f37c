/*
 * Validates text from the tag edit dialog. Empty input, or input over 15 units as counted by
 * isNameTooLong, shows a toast and leaves the dialog open. Any other input is appended to the
 * activity's list as an unselected custom tag, the adapter is refreshed and the dialog is closed.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.widget.dialog.EditInfoDialog;

import lib.util.StringUtil;

class AddTagDialogCallback extends EditInfoDialog.InputListener {
    final AddZhuBoTagActivity activity;

    AddTagDialogCallback(AddZhuBoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String content) {
        super.onInput(content);
        if (StringUtil.isEmptyOrNull(content)) {
            activity.showToast(activity.getResources().getString(R.string.Dialog_edit_tag_null_hint));
            return;
        }
        // Each char below 128 counts 1 and every other char counts 2, so seven Chinese characters
        // (14) pass and eight (16) fail.
        if (activity.isNameTooLong(content, 15)) {
            activity.showToast(activity.getResources().getString(R.string.Dialog_edit_tag_et_hint));
        } else {
            YXItem newItem = new YXItem();
            newItem.name = content;
            newItem.ischoose = "0";
            // -1 equals the activity's CUSTOM_ID, so submitTags sends this tag by name under
            // diy_name and not by id.
            newItem.id = -1; // 自定义标签
            activity.tags.add(newItem);
            activity.adapter.notifyDataSetChanged();
            activity.editDialog.cancel();
        }
    }
}
