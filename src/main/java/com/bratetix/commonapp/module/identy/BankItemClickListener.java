/*
 * Click handler for one bank row. It returns that bank's name to the caller as both "CODE" and
 * "NAME" with RESULT_OK, then closes the chooser.
 */
package com.bratetix.commonapp.module.identy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.pojo.iden.BankItem;

/**
 * A bank from the loaded list is returned by its name, as both "CODE" and "NAME".
 */
class BankItemClickListener implements View.OnClickListener {
    final BankChooseActivity.BankListAdapter adapter;
    final BankItem item;

    BankItemClickListener(BankChooseActivity.BankListAdapter adapter, BankItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The cast needs the adapter to be built with the chooser activity as its context; any
        // other context throws ClassCastException here.
        Activity activity = (Activity) adapter.getContext();
        Intent intent = new Intent();
        // Both extras hold the name, so the caller reads the same value under either key.
        intent.putExtra("CODE", item.name);
        intent.putExtra("NAME", item.name);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
