/*
 * Base for the income cards. Each subclass supplies only a title string and a router key. This
 * class inflates the shared card layout, shows the decoded card background and opens the keyed
 * page when the detail button is tapped. The same BitmapData can be handed to every card, so the
 * image is decoded once.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

/**
 * An income card that leads to one of the income record pages: the card background, the page's
 * title and a button that opens it.
 */
@SuppressLint("ValidFragment")
abstract class ShouYiCardFragment extends BaseFragment {
    /**
     * May be null, or may hold a missing or recycled bitmap. In those cases initViews leaves the
     * layout's own background in place.
     */
    private final BitmapData bitmapData;

    ShouYiCardFragment(BitmapData bitmapData) {
        this.bitmapData = bitmapData;
    }

    abstract int titleRes();

    abstract String pageKey();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_shouyi_card);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView bgImage = (ImageView) findView(R.id.iv_bg);
        if (bitmapData != null && bitmapData.bitmap1 != null && !bitmapData.bitmap1.isRecycled()) {
            bgImage.setImageBitmap(bitmapData.bitmap1);
        }
        ((TextView) findView(R.id.tv_title)).setText(titleRes());
        // The fragment is its own click listener. onClick lets the base class see every click
        // first, and only tv_detail taps launch a page.
        findView(R.id.tv_detail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_detail) {
            PageRouter.getActivity(pageKey()).launch(getActivity(), null);
        }
    }
}
