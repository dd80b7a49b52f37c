/*
 * Clickable span for the second agreement link on ForceTiaoKuanActivity. A tap opens the router's
 * WEBACTIVITY page with a URL built from ApiUrls.WEB_HOST and the flav_tiaokuan_2 string, titled
 * with Login_txt_agree_4.
 */
package com.bratetix.commonapp.module.login.tiaokuan;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.config.UrlBuilder;

class SecondAgreementSpan extends ClickableSpan {
    final ForceTiaoKuanActivity activity;

    SecondAgreementSpan(ForceTiaoKuanActivity forceTiaoKuanActivity) {
        this.activity = forceTiaoKuanActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        String url2 = this.activity.getResources().getString(R.string.flav_tiaokuan_2);
        intent.putExtra("URL", UrlBuilder.buildUrl(ApiUrls.WEB_HOST, url2));
        intent.putExtra("TITLE", this.activity.getResources().getString(R.string.Login_txt_agree_4));
        PageRouter.getActivity("WEBACTIVITY").navigate(this.activity, intent);
    }

    /**
     * With an empty body, ClickableSpan's default link colour and underline are never applied, so
     * the clickable text keeps the styling it already has.
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {
    }
}
