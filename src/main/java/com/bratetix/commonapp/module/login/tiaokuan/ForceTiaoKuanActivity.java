/*
 * Shows one text made of two plain parts and two clickable titles. Acceptance is stored as the
 * "agreed" flag in the private "tiaokuan" preferences, and isAgreed reads that same flag. The page
 * closes only through its two buttons: agree saves the flag and finishes, any other click exits
 * the app.
 */
package com.bratetix.commonapp.module.login.tiaokuan;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

/**
 * The user agreement and privacy policy, which must be accepted before the app is used; the two
 * titles open their pages. Declining leaves the app.
 */
public class ForceTiaoKuanActivity extends BaseTitleActivity {

    /**
     * Returns false while nothing has been stored yet, for example on a first launch.
     */
    public static boolean isAgreed(Application application) {
        return application.getSharedPreferences("tiaokuan", Context.MODE_PRIVATE).getBoolean("agreed", false);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_force_tiaokuan);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The appends run in this order: part 1, first title, part 2, second title.
        SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.Login_txt_agree_1));
        append(text, getString(R.string.Login_txt_agree_3), new FirstAgreementSpan(this));
        text.append(getString(R.string.Login_txt_agree_2));
        append(text, getString(R.string.Login_txt_agree_4), new SecondAgreementSpan(this));
        TextView textView = (TextView) findViewById(R.id.tv_content);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void append(SpannableStringBuilder text, String title, Object span) {
        // The length is taken before appending, so the span covers exactly the new title; a
        // 10-character prefix followed by a 4-character title gives a span from 10 to 14.
        int start = text.length();
        text.append(title);
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.tv_agree).setOnClickListener(this);
        findViewById(R.id.tv_disagree).setOnClickListener(this);
    }

    /**
     * There is no super call, so the back key does not close the page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_agree) {
            // commit writes synchronously, so isAgreed returns true as soon as this line has run.
            getSharedPreferences("tiaokuan", Context.MODE_PRIVATE).edit().putBoolean("agreed", true).commit();
            finish();
        } else {
            // Reached by any click other than tv_agree, which here means tv_disagree.
            App.getApp().exitApp(false);
        }
    }
}
