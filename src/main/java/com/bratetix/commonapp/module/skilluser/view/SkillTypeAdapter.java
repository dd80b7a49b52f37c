/*
 * Binds skill-type cells, each showing a skill's icon and name, or a "more" cell when the item has
 * no skill. Clicking a cell opens one of two pages through PageRouter: a skill cell passes its
 * single skill, and the "more" cell passes the full list given to setSkillItems. Clicks do nothing
 * until setActivity has been called.
 */
package com.bratetix.commonapp.module.skilluser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.util.ClickUtil;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

public class SkillTypeAdapter extends BaseRecyclerAdapter<SkillTypeViewHolder, SkillTypeItem> {

    private Activity activity;
    /**
     * Used only as the extra for the "more" page; if setSkillItems was never called, that extra is
     * null.
     */
    private ArrayList<SkillEditItem> skillItems;//所有的技能列表


    public SkillTypeAdapter(Context context, ArrayList<SkillTypeItem> list) {
        super(context, list);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_skilltype_view, parent, false);
        return view;
    }

    @Override
    protected void afterBindViewHolder(SkillTypeViewHolder holder, int position) {
        SkillTypeItem item = getItem(position);

        // A null skill marks the "more" entry, which uses a bundled drawable and string instead of
        // a remote icon and the skill name.
        SkillEditItem skill = item.skill;
        if (skill != null) {
            ImageLoader.loadImage(getContext(), holder.iconView, ApiUrls.getImgUrl(skill.cate_icon));
            holder.nameView.setText(skill.skill_name);
        } else {
            holder.iconView.setImageResource(R.drawable.skill_types_more);
            holder.nameView.setText(getContext().getResources().getString(R.string.skilluser_type_more));
        }
        // A new listener is set on every bind, so a recycled holder opens the skill of its current
        // position rather than one it showed before.
        SkillTypeClickListener listener = new SkillTypeClickListener(skill);
        holder.itemView.setOnClickListener(listener);

    }

    @Override
    protected SkillTypeViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new SkillTypeViewHolder(view);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSkillItems(ArrayList<SkillEditItem> skillItems) {
        this.skillItems = skillItems;
    }

    private class SkillTypeClickListener implements View.OnClickListener {
        private SkillEditItem skillItem;

        public SkillTypeClickListener(SkillEditItem skillItem) {
            this.skillItem = skillItem;
        }

        @Override
        public void onClick(View v) {
            // The activity is needed to start the next page; without setActivity the tap is
            // silently ignored.
            if (activity == null) {
                return;
            }
            // Taps that ClickUtil judges too quick for this view id are dropped, so one burst of
            // taps starts at most one page.
            if (ClickUtil.isFastClick(v.getId())) {
                return;
            }
            if (skillItem == null) {//更多分类
                Intent intent = new Intent();
                intent.putExtra("SKILLTYPES", skillItems);
                PageRouter.getActivity("SKILLTYPESMOREACTIVITY").start(activity, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("SKILLINFO", skillItem);
                PageRouter.getActivity("SKILLTYPEUSERSACTIVITY").start(activity, intent);
            }
        }
    }


}
