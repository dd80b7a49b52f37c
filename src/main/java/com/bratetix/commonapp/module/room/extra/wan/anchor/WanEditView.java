package com.bratetix.commonapp.module.room.extra.wan.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.room.extra.wan.WanListManager;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.util.StringUtil;

/**
 * The anchor's form for one paid play item: title, description and price. Saving sends it (a new
 * item when it has no id) and closes the form.
 */
public class WanEditView extends RelativeLayout {
    private final EditText titleEdit;
    private final EditText introduceEdit;
    private final EditText moneyEdit;
    private WanListManager manager;
    /**
     * Null for a new item. It is passed to editWan as it is.
     */
    private String itemId;

    public WanEditView(Context context) {
        this(context, null);
    }

    public WanEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_wan_edit, this, true);
        titleEdit = findViewById(R.id.et_wan_title);
        introduceEdit = findViewById(R.id.et_wan_introduce);
        moneyEdit = findViewById(R.id.et_wan_money);
        findViewById(R.id.tv_wan_cancel).setOnClickListener(v -> setVisibility(GONE));
        findViewById(R.id.tv_wan_save).setOnClickListener(v -> save());
        setVisibility(GONE);
    }

    /**
     * Opens the form on an item, or empty for a new one (item null).
     */
    public void edit(WanItem item) {
        // Reset on every open, so a new item never keeps the id of the item edited before it.
        itemId = item == null ? null : item.id;
        titleEdit.setText(item == null ? "" : item.title);
        introduceEdit.setText(item == null ? "" : item.introduce);
        moneyEdit.setText(item == null ? "" : item.money);
        setVisibility(VISIBLE);
    }

    private void save() {
        String title = titleEdit.getText().toString().trim();
        String money = moneyEdit.getText().toString().trim();
        // Title and money are required after trimming; the description may be empty.
        if (StringUtil.isEmptyOrNull(title) || StringUtil.isEmptyOrNull(money)) {
            ((BaseActivity) getContext()).showError(getContext().getString(R.string.wan_edit_empty));
            return;
        }
        // Made on the first save only, with the application context.
        if (manager == null) {
            manager = new WanListManager(App.getApp());
        }
        manager.editWan((BaseActivity) getContext(), title, introduceEdit.getText().toString().trim(), money, itemId);
        // The form closes as soon as the request is sent, without waiting for the reply.
        setVisibility(GONE);
    }

    /**
     * Back closes the form first: false while it was showing, true when back may go on.
     */
    public boolean onBackPressed() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return false;
        }
        return true;
    }
}
