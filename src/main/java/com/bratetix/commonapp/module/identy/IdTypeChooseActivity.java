/*
 * Shows four identity type options and a back button. Tapping an option returns its position and
 * its visible text as the result, and any click closes the screen. The order of OPTION_IDS fixes
 * each option's code.
 */
package com.bratetix.commonapp.module.identy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

/**
 * Lets the user pick the kind of identity document; the option's index goes back as "CODE" and
 * its label as "NAME".
 */
public class IdTypeChooseActivity extends BaseTitleActivity {
    /**
     * A view's position in this array is the code sent back, so tv_0 gives "0" and tv_3 gives "3";
     * reordering the array changes the codes.
     */
    private static final int[] OPTION_IDS = {R.id.tv_0, R.id.tv_1, R.id.tv_2, R.id.tv_3};

    private View backButton;

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_idtypechoose);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        // Every listed id must exist in the layout, or findViewById returns null here.
        for (int id : OPTION_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < OPTION_IDS.length; i++) {
            if (v.getId() == OPTION_IDS[i]) {
                Intent intent = new Intent();
                intent.putExtra("CODE", String.valueOf(i));
                // The clicked view is cast to TextView, so every option view has to be one.
                intent.putExtra("NAME", ((TextView) v).getText().toString());
                setResult(RESULT_OK, intent);
                break;
            }
        }
        // Back and unmatched views reach this without setResult, so the caller gets the cancelled
        // result.
        finish();
    }
}
