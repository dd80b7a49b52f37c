/*
 * Shows up to four image slots, each sized to half of a given height. showIcons sizes the slots
 * first. Then, for each of the four paths, it either hides the slot or loads the image through
 * ApiUrls.getImgUrl. When the height passed in is 0, sizing is handed to a CoverIconsSizeTask
 * posted after 250 ms, and the images still load at the slots' current size.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.StringUtil;

public class CoverIconsView extends RelativeLayout {
    private RelativeLayout root;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;

    public CoverIconsView(Context context) {
        super(context);
        initView();
    }

    public CoverIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoverIconsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = 21)
    public CoverIconsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        // The cast holds because inflating with attachToRoot set to true returns this view, which
        // is a RelativeLayout.
        root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_live_cover_icons, this, true);
        icon1 = root.findViewById(R.id.iv_img1);
        icon2 = root.findViewById(R.id.iv_img2);
        icon3 = root.findViewById(R.id.iv_img3);
        icon4 = root.findViewById(R.id.iv_img4);

    }

    public void showIcons(int imgHeight, String img1, String img2, String img3, String img4) {
        setImageSize(imgHeight);

        // Using INVISIBLE instead of GONE keeps an empty slot's space, so the other icons stay
        // where they are.
        if (StringUtil.isEmptyOrNull(img1)) {
            icon1.setVisibility(View.INVISIBLE);
        } else {
            icon1.setVisibility(View.VISIBLE);
            ImageLoader.display(getContext(), icon1, ApiUrls.getImgUrl(img1));
        }
        if (StringUtil.isEmptyOrNull(img2)) {
            icon2.setVisibility(View.INVISIBLE);
        } else {
            icon2.setVisibility(View.VISIBLE);
            ImageLoader.display(getContext(), icon2, ApiUrls.getImgUrl(img2));
        }
        if (StringUtil.isEmptyOrNull(img3)) {
            icon3.setVisibility(View.INVISIBLE);
        } else {
            icon3.setVisibility(View.VISIBLE);
            ImageLoader.display(getContext(), icon3, ApiUrls.getImgUrl(img3));
        }
        if (StringUtil.isEmptyOrNull(img4)) {
            icon4.setVisibility(View.INVISIBLE);
        } else {
            icon4.setVisibility(View.VISIBLE);
            ImageLoader.display(getContext(), icon4, ApiUrls.getImgUrl(img4));
        }
    }


    /**
     * Sets each icon to a square of imgHeight / 2 using integer division: 300 gives 150 by 150,
     * and 301 also gives 150.
     */
    final void setImageSize(int imgHeight) {
        if (imgHeight == 0) {//如果高度是0，则延迟250ms
            postDelayed(new CoverIconsSizeTask(this), 250);
            // Returning here leaves every icon at its current size until the posted task runs.
            return;
        }
        icon1.getLayoutParams().width = imgHeight / 2;
        icon1.getLayoutParams().height = imgHeight / 2;

        icon2.getLayoutParams().width = imgHeight / 2;
        icon2.getLayoutParams().height = imgHeight / 2;

        icon3.getLayoutParams().width = imgHeight / 2;
        icon3.getLayoutParams().height = imgHeight / 2;

        icon4.getLayoutParams().width = imgHeight / 2;
        icon4.getLayoutParams().height = imgHeight / 2;
        // Re-setting the params requests a new layout pass, so the changed sizes are measured.
        icon4.setLayoutParams(icon4.getLayoutParams());
    }
}
