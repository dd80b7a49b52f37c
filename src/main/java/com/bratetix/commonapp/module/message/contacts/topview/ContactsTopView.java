package com.bratetix.commonapp.module.message.contacts.topview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 通讯录页顶部的标签，点一个发出 ItemSelectData
 */
public class ContactsTopView extends LinearLayout implements View.OnClickListener {

    public ContactsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(Activity activity, ArrayList<ContactsTopItem> items) {
        removeAllViews();
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            TextView tab = new TextView(activity);
            tab.setText(items.get(i).name);
            tab.setPadding(24, 12, 24, 12);
            tab.setBackgroundResource(R.drawable.rank_tab_bg);
            tab.setTag(i);
            tab.setOnClickListener(this);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            if (items.get(i).selected) {
                selected = i;
            }
        }
        selectItem(selected);
    }

    public void selectItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        ItemSelectData data = new ItemSelectData();
        data.position = (Integer) v.getTag();
        selectItem(data.position);
        EventBus.getDefault().post(data);
    }
}
