/*
 * Opens the tag live page for a clicked TagView_A tag in HotVoiceFragment. After the base handler
 * runs, an Intent carries the tag as "TAG" and the fragment's tags as "TAGLIST". The Intent is
 * started through PageRouter's "TAGLIVEACTIVITY" entry.
 */
package com.bratetix.commonapp.module.hot;

import android.content.Intent;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.live.tagview_a.TagView_A;

class HotTagAClickListener extends TagView_A.Listener {
    final HotVoiceFragment fragment;

    HotTagAClickListener(HotVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(TagItem tagItem) {
        super.onTagClick(tagItem);
        Intent it = new Intent();
        it.putExtra("TAG", tagItem);
        it.putExtra("TAGLIST", fragment.tags);
        PageRouter.getActivity("TAGLIVEACTIVITY").startActivity(fragment.getActivity(), it);
    }
}
