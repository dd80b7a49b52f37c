/*
 * Opens the tag live page for a clicked TagView_A tag. After the base handler runs, an Intent
 * carries the tag as "TAG" and the fragment's last received tagItems as "TAGLIST". The Intent is
 * started through PageRouter's "TAGLIVEACTIVITY" entry.
 */
package com.bratetix.commonapp.module.hot;

import android.content.Intent;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.live.tagview_a.TagView_A;

/**
 * 标签项的点击事件处理器。
 */
class HotOnlyTagAClickListener extends TagView_A.Listener {
    final HotOnlyFragment fragment;

    HotOnlyTagAClickListener(HotOnlyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        super.onTagClick(tagItem);
        Intent it = new Intent();
        it.putExtra("TAG", tagItem);
        it.putExtra("TAGLIST", fragment.tagItems);
        PageRouter.getActivity("TAGLIVEACTIVITY").startActivity(fragment.getActivity(), it);
    }
}
