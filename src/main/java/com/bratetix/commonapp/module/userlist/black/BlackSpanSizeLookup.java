/*
 * Gives the grid's null footer entry a full row of spanCount columns and each user one column.
 * With two columns, three users and a footer, the rows are [a,b], [c], [footer].
 */
package com.bratetix.commonapp.module.userlist.black;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.user.black.BlackUserItem;

import lib.util.ListUtil;

class BlackSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BlackListController controller;

    BlackSpanSizeLookup(BlackListController controller) {
        this.controller = controller;
    }

    @Override
    public int getSpanSize(int position) {
        if (ListUtil.isEmptyOrNull(controller.userItems)) {
            return 1;
        } else {
            BlackUserItem item = controller.userItems.get(position);
            if (item == null) {//如果是null，则占2列
                return controller.spanCount;
            } else {
                return 1;//如果不是null，则占1列
            }
        }
    }
}
