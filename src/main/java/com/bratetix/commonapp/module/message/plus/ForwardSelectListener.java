/*
 * Ignores the selection list itself and passes only the new selected count to the forward-choose
 * activity.
 */
package com.bratetix.commonapp.module.message.plus;

import com.bratetix.commonapp.module.message.activity.group.userselect.SelectCountCallback;

import java.util.ArrayList;

/**
 * 选中人数变了，更新发送按钮
 */
class ForwardSelectListener implements SelectCountCallback {
    final ZhuanFaChooseActivity activity;

    ForwardSelectListener(ZhuanFaChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectCountChanged(ArrayList datas, int selectedCount) {
        activity.updateSelectedCount(selectedCount);
    }
}
