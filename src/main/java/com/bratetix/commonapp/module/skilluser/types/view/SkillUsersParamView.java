/*
 * Builds three option lists in code, stacked in one frame and hidden until a toggle method opens
 * one. Each toggle closes the other two first, so at most one shows. Each option carries its panel
 * and position as a tag. onClick maps that position through the matching table to filter values,
 * keeps them in the fields and hands all four to the listener.
 */
package com.bratetix.commonapp.module.skilluser.types.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * The gender, price and sort panels over a skill's user list; at most one is open. A choice
 * closes the panel and tells the listener all the filters as they are now (an empty value means
 * any).
 */
public class SkillUsersParamView extends FrameLayout implements View.OnClickListener {
    /**
     * These tables are indexed by option position, so each string array resource must list its
     * options in the same order and have no more entries than the table has.
     */
    private static final String[] GENDERS = {"", "1", "0"};
    /**
     * Each row is a min and a max; tapping the third price option, index 2, sets priceMin "50" and
     * priceMax "200".
     */
    private static final String[][] PRICES = {{"", ""}, {"0", "50"}, {"50", "200"}, {"200", ""}};
    private static final String[] SORTS = {"", "1", "2"};
    private final LinearLayout genderPanel;
    private final LinearLayout pricePanel;
    private final LinearLayout sortPanel;
    private String gender = "";
    private String priceMin = "";
    private String priceMax = "";
    private String ordertype = "";
    private ParamListener listener;

    public static class ParamListener {
        public void onParamsChanged(String gender, String priceMin, String priceMax, String ordertype) {
        }
    }

    public SkillUsersParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The panel numbers 0, 1 and 2 given here are what onClick tests to tell which filter a
        // tap belongs to.
        genderPanel = addPanel(R.array.skill_param_genders, 0);
        pricePanel = addPanel(R.array.skill_param_prices, 1);
        sortPanel = addPanel(R.array.skill_param_sorts, 2);
    }

    private LinearLayout addPanel(int namesRes, int panel) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundResource(R.color.white);
        String[] names = getResources().getStringArray(namesRes);
        for (int i = 0; i < names.length; i++) {
            TextView option = new TextView(getContext());
            option.setText(names[i]);
            option.setPadding(32, 24, 32, 24);
            option.setTag(new int[]{panel, i});
            option.setOnClickListener(this);
            layout.addView(option);
        }
        layout.setVisibility(GONE);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public void setListener(ParamListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the panel (closing the others) or closes it; true when it is open now.
     */
    private boolean toggle(LinearLayout panel) {
        // Read before the three panels are hidden; read after, it would always see the panel
        // closed, so a second tap would never close it.
        boolean open = panel.getVisibility() != VISIBLE;
        genderPanel.setVisibility(GONE);
        pricePanel.setVisibility(GONE);
        sortPanel.setVisibility(GONE);
        panel.setVisibility(open ? VISIBLE : GONE);
        return open;
    }

    public boolean toggleGenderPanel() {
        return toggle(genderPanel);
    }

    public boolean toggleFilterPanel() {
        return toggle(pricePanel);
    }

    public boolean toggleSortPanel() {
        return toggle(sortPanel);
    }

    @Override
    public void onClick(View v) {
        int[] tag = (int[]) v.getTag();
        // Any panel number other than 0 or 1 is taken as the sort panel.
        if (tag[0] == 0) {
            gender = GENDERS[tag[1]];
        } else if (tag[0] == 1) {
            priceMin = PRICES[tag[1]][0];
            priceMax = PRICES[tag[1]][1];
        } else {
            ordertype = SORTS[tag[1]];
        }
        genderPanel.setVisibility(GONE);
        pricePanel.setVisibility(GONE);
        sortPanel.setVisibility(GONE);
        // A choice made before setListener is still kept in the fields and goes out with the next
        // choice.
        if (listener != null) {
            listener.onParamsChanged(gender, priceMin, priceMax, ordertype);
        }
    }
}
