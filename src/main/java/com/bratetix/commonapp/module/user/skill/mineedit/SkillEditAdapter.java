/*
 * Shows the user's skills in two header sections: items whose pass is "1" go under the "mine"
 * title, and every other item goes under the "other" title. getHeaderId and onBindHeaderViewHolder
 * must apply the same pass test to stay in step. Each real row shows an icon, an info line and a
 * name. A placeholder item marked isEmpty shows the no-skill text instead and cannot be clicked. A
 * click on a real row is routed by its pass value, and nothing happens until setActivity has
 * supplied an activity.
 */
package com.bratetix.commonapp.module.user.skill.mineedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 自己的技能编辑
 */
public class SkillEditAdapter extends BaseGroupAdapter<SkillEditGroupHolder, SkillEditViewHolder, SkillEditItem> {


    /**
     * Set through setActivity and used for navigation and toasts. While it is null, every row
     * click returns immediately.
     */
    private Activity activity;
    /**
     * Loaded on the first non-empty row that is bound, then reused. It supplies the balance name
     * used in the info line.
     */
    private TxtCache txtCache;


    public SkillEditAdapter(Context context, ArrayList<SkillEditItem> datas) {
        super(context, datas);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, final int position) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skilledit_head, parent, false);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {

        return LayoutInflater.from(getContext()).inflate(R.layout.item_skilledit_content, parent, false);
    }

    /**
     * Header id 0 stands for pass "1"; every other value, including "-1", "2" and null, maps to 1.
     * Items with the same id share a header.
     */
    @Override
    public long getHeaderId(int position) {
        SkillEditItem item = getItem(position);
        if ("1".equals(item.pass)) {
            return 0;
        }
        return 1;
    }

    @Override
    protected void afterBindViewHolder(SkillEditViewHolder holder, int position) {
        SkillEditItem item = getItem(position);
        if (item.isEmpty) {// 空白项：隐藏图标，显示没有技能的提示，不可点击
            holder.iconView.setVisibility(View.GONE);
            holder.infoView.setText("");
            holder.nameView.setText(getContext().getResources().getString(R.string.skill_edit_none));
            // Holders are recycled, so the listener has to be cleared here. Otherwise a holder
            // that last showed a real skill would keep that skill's click handler on the
            // placeholder row.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);

            ImageLoader.loadImage(getContext(),holder.iconView, ApiUrls.getImgUrl(item.skill_icon));
            if (txtCache == null) {
                txtCache = TxtCache.getCache(App.getApp());
            }
            holder.infoView.setText(
                    item.getSkillInfo(getContext().getResources(),
                            txtCache.k_balance_name));

            holder.nameView.setText(item.skill_name);

            // A new listener is created on each bind to capture this row's item. A click therefore
            // acts on the item last bound to the holder.
            holder.itemView.setOnClickListener(new SkillItemClickListener(item));
        }
    }

    @Override
    protected SkillEditGroupHolder createGroupHolder(ViewGroup parent, View convertView, int viewType) {
        return new SkillEditGroupHolder(convertView);
    }

    @Override
    protected SkillEditViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new SkillEditViewHolder(convertView);
    }

    @Override
    public void onBindHeaderViewHolder(SkillEditGroupHolder holder, final int position) {
        // Picks the title with the same pass == "1" test as getHeaderId, so the header text
        // matches its group.
        SkillEditItem item = getItem(position);
        if ("1".equals(item.pass)) {
            holder.titleView.setText(getContext().getResources().getString(R.string.skill_edit_mine));
        } else {
            holder.titleView.setText(getContext().getResources().getString(R.string.skill_edit_other));
        }

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    /**
     * Routes a click according to the captured item's pass value. Values other than "1", "-1" and
     * "2" do nothing.
     */
    private class SkillItemClickListener implements View.OnClickListener {

        public SkillEditItem skillEditItem;

        public SkillItemClickListener(SkillEditItem skillEditItem) {
            this.skillEditItem = skillEditItem;
        }

        @Override
        public void onClick(View v) {
            if (activity == null) {
                return;
            }
            if ("1".equals(skillEditItem.pass)) {//可以设置价格
                Intent intent = new Intent();
                // The whole item goes under the SKILLTYPE key, the same key SkillOtherEditActivity
                // reads back with getSerializableExtra.
                intent.putExtra("SKILLTYPE", (Serializable) skillEditItem);
                PageRouter.getActivity("SKILLPRICEACTIVITY").navigate(activity, intent);
            } else if ("-1".equals(skillEditItem.pass)) {
                UserCache cache = UserCache.getInstance().getCache();
                if (cache.isVerified()) {//认证通过，申请技能
                    Intent intent = new Intent();
                    intent.putExtra("SKILLTYPE", (Serializable) skillEditItem);
                    PageRouter.getActivity("SKILLUPACTIVITY").navigate(activity, intent);
                } else if (cache.isVerifing()){
                    ((BaseActivity) activity).showToast(activity.getResources().getString(R.string.default_iden_ing));
                }
                else {
                    ((BaseActivity) activity).showToast(activity.getResources().getString(R.string.default_iden_no));
                }
            } else if ("2".equals(skillEditItem.pass)) {
                Intent intent = new Intent();
                intent.putExtra("SKILLTYPE", (Serializable) skillEditItem);
                PageRouter.getActivity("SKILLUPACTIVITY").navigate(activity, intent);
            }
        }
    }
}
