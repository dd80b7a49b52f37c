/*
 * Inflates a row with an avatar and a line of text and fills it from one LaBaItemData. LaBaFlyView
 * creates one of these for each item it sends across a lane.
 */
package com.bratetix.commonapp.widget.view.laba;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

public class LaBaFlyItemView extends RelativeLayout {

    private TextView textView;
    private ImageView avatarView;

    public LaBaFlyItemView(Context context) {
        super(context);
        initView();
    }

    public LaBaFlyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LaBaFlyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LaBaFlyItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot set to true places the layout under this view, so the two
        // lookups below search this view's own children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_laba_fly_item, this, true);
        this.textView = root.findViewById(R.id.tv_txt);
        this.avatarView = root.findViewById(R.id.iv_avatar);
    }

    public void setData(LaBaItemData itemData) {
        User user = itemData.user;
        // The format string gets the sender's nickname first and the item content second.
        // itemData.user must be non-null here.
        String txt = String.format(getResources().getString(R.string.laba_txt_format), user.nickname, itemData.content);
        textView.setText(txt);
        // The avatar address is built from the user's id together with update_avatar_time.
        ImageLoader.display(getContext(), avatarView, ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
    }
}
