/*
 * Popup offering four ranking periods (day, week, month and total) as text views. A tap reports
 * the matching TYPE_ constant and its label from string resources to a RankSelectListener, then
 * closes the popup. The popup itself is the click listener for all four views. initEvent wires
 * them after initView has found them, and onClick tells them apart by view id.
 */
package com.bratetix.commonapp.popup.rank.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.popup.BasePopup;

public class RankTopPopup extends BasePopup implements View.OnClickListener {

    /**
     * Values 0 to 3 are passed as the type argument of onRankSelected, one for each of the four
     * text views.
     */
    public static final int TYPE_DAY = 0;
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;
    public static final int TYPE_TOTAL = 3;

    private TextView tvDay;
    private TextView tvWeek;
    private TextView tvMonth;
    private TextView tvTotal;

    private RankSelectListener listener;

    public RankTopPopup(Context context) {
        super(context);
    }

    @Override
    protected void initView(View pView) {
        tvDay = (TextView) pView.findViewById(R.id.tv_day);
        tvWeek = (TextView) pView.findViewById(R.id.tv_week);
        tvMonth = (TextView) pView.findViewById(R.id.tv_month);
        tvTotal = (TextView) pView.findViewById(R.id.tv_total);
    }

    @Override
    public void onPreInit() {
        // Only the width ratio is set here; unlike the list popups, no height ratio is given.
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
        setLayoutId(R.layout.pop_dawt);
    }

    @Override
    protected void initEvent() {
        tvDay.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        tvTotal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Ids other than the four fall to the default branch, which reports nothing but still
        // reaches dismiss below.
        switch (v.getId()) {
            case R.id.tv_day:
                if (listener != null) {
                    // The label is read from resources at click time, so it follows the current
                    // configuration's strings.
                    listener.onRankSelected(TYPE_DAY, getContext().getResources().getString(R.string.rank_top_day));
                }
                break;
            case R.id.tv_week:
                if (listener != null) {
                    listener.onRankSelected(TYPE_WEEK, getContext().getResources().getString(R.string.rank_top_week));
                }
                break;
            case R.id.tv_month:
                if (listener != null) {
                    listener.onRankSelected(TYPE_MONTH, getContext().getResources().getString(R.string.rank_top_month));
                }
                break;
            case R.id.tv_total:
                if (listener != null) {
                    listener.onRankSelected(TYPE_TOTAL, getContext().getResources().getString(R.string.rank_top_total));
                }
                break;
            default:
                break;
        }
        // Runs after every click, including when no listener is set, so any tap on an option
        // closes the popup.
        dismiss();
    }

    public interface RankSelectListener {
        void onRankSelected(int type, String typeName);
    }

    public void setOnRankSelectedListener(RankSelectListener listener) {
        this.listener = listener;
    }
}
