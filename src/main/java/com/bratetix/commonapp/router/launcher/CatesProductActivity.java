/*
 * Reads the category from the TAG extra, puts its name in the title and hosts one
 * CatesProductFragment given the category's id; without a category the page closes at once.
 */
package com.bratetix.commonapp.router.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.yushang.fragment.CatesProductFragment;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;

/**
 * The products of one mall category (the TAG extra), titled with the category's name.
 */
public class CatesProductActivity extends BaseTitleActivity {
    private YSCateItem cate;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // The cast expects a YSCateItem; an extra of another serializable type would throw
        // ClassCastException.
        cate = (YSCateItem) intent.getSerializableExtra("TAG");
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fragment_host);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        if (cate == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(cate.catename);
        // On recreation the fragment manager restores the earlier fragment itself, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            CatesProductFragment fragment = new CatesProductFragment();
            fragment.setCateId(cate.id);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
