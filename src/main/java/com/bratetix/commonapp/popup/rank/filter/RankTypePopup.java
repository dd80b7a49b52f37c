/*
 * Popup with two choices, anchor and wealthy ranking. It reports TYPE_ANCHOR or TYPE_WEALTHY with
 * a label from string resources to a RankTypeSelectListener, then closes. initView finds the two
 * text views, initEvent registers the popup as their click listener, and onClick picks the case by
 * view id.
 */
package com.bratetix.commonapp.popup.rank.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.BasePopup;

public class RankTypePopup extends BasePopup implements View.OnClickListener {

    /**
     * Type values for onRankSelected: 0 for the tv_zhubo view and 1 for the tv_tuhao view.
     */
    public static final int TYPE_ANCHOR = 0;
    public static final int TYPE_WEALTHY = 1;

    private TextView anchorText;
    private TextView wealthyText;

    private RankTypeSelectListener listener;

    public RankTypePopup(Context context) {
        super(context);
    }

    @Override
    protected void initView(View pView) {
        anchorText = pView.findViewById(R.id.tv_zhubo);
        wealthyText = pView.findViewById(R.id.tv_tuhao);
    }

    @Override
    public void onPreInit() {
        setWidthRatio(1.0f);
    }

    @Override
    protected void onViewBound() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onPrepare() {
        setLayoutId(R.layout.pop_zt);
    }

    @Override
    protected void initEvent() {
        anchorText.setOnClickListener(this);
        wealthyText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_zhubo:
                if (listener != null) {
                    // The listener may be unset; in that case the click only closes the popup.
                    listener.onRankSelected(TYPE_ANCHOR, getContext().getResources().getString(R.string.rank_top_zhubo_gift));
                }
                break;
            case R.id.tv_tuhao:
                if (listener != null) {
                    listener.onRankSelected(TYPE_WEALTHY, getContext().getResources().getString(R.string.rank_top_tuhao_gift));
                }
                break;
            default:
                break;
        }
        // Every click closes the popup, whether or not a listener is set or the id matched.
        dismiss();
    }

    public interface RankTypeSelectListener {
        void onRankSelected(int type, String typeName);
    }

    public void setOnRankSelectedListener(RankTypeSelectListener listener) {
        this.listener = listener;
    }
}
