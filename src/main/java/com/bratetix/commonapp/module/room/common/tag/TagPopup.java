package com.bratetix.commonapp.module.room.common.tag;

import android.widget.LinearLayout;
import com.bratetix.commonapp.module.room.anchor.start.TagChooseListener;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import java.util.ArrayList;

public class TagPopup {

    public TagPopup(BaseActivity p0) {
    }

    public void setListener(TagChooseListener p0) {
    }

    public void setPid(String p0) {
    }

    public void setTags(ArrayList<TagItem> p0) {
    }

    public String show(LinearLayout p0, int p1, int p2, int p3) {
        return null;
    }
}
