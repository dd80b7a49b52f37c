/*
 * Copies the four filter values from the parameter view into the activity's filter params,
 * creating them on first use, then scrolls to the top and restarts paging.
 */
package com.bratetix.commonapp.module.skilluser.types;

import com.bratetix.commonapp.module.skilluser.types.view.SkillUsersParamView;

/**
 * A changed filter goes into the page's filters and the list loads again from the first page.
 */
class SkillUsersParamListener extends SkillUsersParamView.ParamListener {
    final SkillTypeUsersActivity activity;

    SkillUsersParamListener(SkillTypeUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onParamsChanged(String gender, String priceMin, String priceMax, String ordertype) {
        // Created on first use so the first filter change works even when no params exist yet;
        // skill type and city keep their values.
        if (activity.filterParams == null) {
            activity.filterParams = new SkillFilterParams();
        }
        activity.filterParams.gender = gender;
        activity.filterParams.price_min = priceMin;
        activity.filterParams.price_max = priceMax;
        activity.filterParams.ordertype = ordertype;
        activity.scrollToTop();
        activity.resetPaging();
    }
}
