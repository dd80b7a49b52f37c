/*
 * Callback that reports the current data list together with how many of its entries are selected.
 */
package com.bratetix.commonapp.module.message.activity.group.userselect;

import java.util.ArrayList;

/**
 * 选中人数变了
 */
public interface SelectCountCallback {
    void onSelectCountChanged(ArrayList datas, int selectedCount);
}
