/*
 * Lets the user view and change the price of one skill, which arrives as a SkillEditItem under the
 * SKILLTYPE extra. readIntent takes the item, initViews finds the views, initData fills in the
 * price unit label and the current price, and bindListeners routes the back, help, save and
 * recheck clicks to onClick. Saving sends the skill id and the typed price through
 * UserManager.applySkill and shows a wait progress. Recheck hands the item to the apply page and
 * closes this screen. Help opens the skill's web page when one is set.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.skill.mineedit.up.UpSkillParams;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.router.PageRouter;

import java.io.Serializable;

import lib.util.StringUtil;

public class SkillOtherEditActivity extends BaseRouterActivity {

    private ImageView backIcon;
    private TextView titleView;
    private TextView priceUnitView;
    private TextView helpView;
    private TextView saveView;
    private EditText balanceEdit;
    private LinearLayout recheckLayout;

    /**
     * Set only from the intent. When it is null, initTitle finishes the activity.
     */
    private SkillEditItem skillEditItem;
    /**
     * Created on the first save and reused on later saves.
     */
    private UserManager skillUpdater;
    /**
     * Holds the raw text sent by the latest save attempt.
     */
    private String priceText;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        skillEditItem = (SkillEditItem) intent.getSerializableExtra("SKILLTYPE");
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        backIcon = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        priceUnitView = findViewById(R.id.tv_priceunit);
        helpView = findViewById(R.id.tv_help);
        saveView = findViewById(R.id.tv_save);
        balanceEdit = findViewById(R.id.et_balance);
        recheckLayout = findViewById(R.id.recheckLL);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getApplication());
        // The label is the balance name, a slash, then unit_num and price_unit joined with no
        // space. For example, unit_num "1" and price_unit "h" give "<balance name>/1h".
        priceUnitView.setText(cache.k_balance_name + "/"+ skillEditItem.unit_num +skillEditItem.price_unit);
        // Pre-fills the field with the current price, so saving without editing resends the same
        // value.
        balanceEdit.setText(skillEditItem.price);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skillotheredit);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        helpView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        recheckLayout.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_help:
                // Help does nothing when skill_img is empty or null.
                if(!StringUtil.isEmptyOrNull(skillEditItem.skill_img)){
                    Intent intent = new Intent();
                    intent.putExtra("URL", skillEditItem.skill_img);
                    PageRouter.getActivity("WEBACTIVITY").navigate(this, intent);
                }
                break;
            case R.id.tv_save:
                submitPrice();
                break;
            // Finishing right after navigating means pressing back on the apply page does not
            // return to this screen.
            case R.id.recheckLL:
                Intent intent = new Intent();
                intent.putExtra("SKILLTYPE", (Serializable) skillEditItem);
                PageRouter.getActivity("SKILLUPACTIVITY").navigate(this, intent);
                finish();
                break;
        }
    }

    @Override
    protected void initTitle(Bundle savedInstanceState) {
        // Finishing here stops the title from being set from a missing item.
        if(skillEditItem == null){
            finish();
            return;
        }
        if(titleView != null){
            titleView.setText(skillEditItem.skill_name);
        }
    }

    /**
     * Only empty input is rejected, with a toast. Any other text, numeric or not, is sent
     * unchanged as skillprice, and the skill's id is sent as skilltype.
     */
    private void submitPrice() {
        priceText = balanceEdit.getText().toString();
        if (StringUtil.isEmptyOrNull(priceText)) {
            showToast(getResources().getString(R.string.skill_edit_detail_price_txt));
            return;
        }
        if (skillUpdater == null) {
            skillUpdater = new UserManager(getApplication());
        }
        UpSkillParams upSkillParams = new UpSkillParams();
        upSkillParams.skilltype = skillEditItem.id;
        upSkillParams.skillprice = priceText;
        skillUpdater.applySkill(this, upSkillParams);
        // The wait progress is shown after applySkill has been called with this activity.
        showWaitProgress();
    }
}
