package com.bratetix.commonapp.module.livelist.hot.guide;

import android.view.View;

/**
 * Posted when the hot list first shows its top item, so the guide can be shown over it.
 */
public class HotFirstShowData {
    /**
     * The top row's view, which the guide is shown over.
     */
    public View firstItemView;
}
