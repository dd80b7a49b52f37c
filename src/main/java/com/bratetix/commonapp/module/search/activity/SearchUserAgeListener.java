/*
 * Applies an AgeDialog choice to SearchUserActivity. The age code goes into the search params and
 * the readable text into the age label.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.AgeDialog;

class SearchUserAgeListener extends AgeDialog.AgeChooseListener {
    final SearchUserActivity activity;

    SearchUserAgeListener(SearchUserActivity searchUserActivity) {
        activity = searchUserActivity;
    }

    @Override
    public void onAgeChosen(String ageabb, String agestring) {
        activity.params.age = ageabb;
        activity.ageView.setText(agestring);
    }
}
