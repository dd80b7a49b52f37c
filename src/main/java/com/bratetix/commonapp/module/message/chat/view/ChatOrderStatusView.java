/*
 * Shows one order inside a chat as a card with an icon loaded from the order's skill_icon, a
 * formatted info line, an optional action button and a status badge. setOrderInfo fills every part
 * and makes the view visible, while resetStatus clears the badge and hides the whole view, so a
 * reused view can be emptied before it is filled again. Whether the button appears, and with which
 * text, depends on whether the cached current user is the order's shower. Taps on the button are
 * forwarded to the single OpListener given to setListener.
 */
package com.bratetix.commonapp.module.message.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.paidan.OrderInfo;
import com.bratetix.commonapp.util.ImageLoader;

public class ChatOrderStatusView extends RelativeLayout implements View.OnClickListener {
    private ImageView iconView;
    private TextView infoView;
    private TextView opView;
    private ImageView statusView;
    /**
     * Recomputed on every setOrderInfo call and read only inside that method.
     */
    private boolean isMine = false;
    private OpListener listener;

    public ChatOrderStatusView(Context context) {
        super(context);
        initView();
    }

    public ChatOrderStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatOrderStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ChatOrderStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    /**
     * Inflates item_chat_order with this view as the attached root, so the layout's children
     * become children of this RelativeLayout. The button starts INVISIBLE, which keeps its space,
     * until setOrderInfo decides to show it.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View itemView = inflater.inflate(R.layout.item_chat_order, this, true);
        opView = itemView.findViewById(R.id.tv_order_op);
        infoView = itemView.findViewById(R.id.tv_order_info);
        iconView = itemView.findViewById(R.id.iv_order_icon);
        statusView = itemView.findViewById(R.id.iv_order_status);
        opView.setVisibility(INVISIBLE);
        opView.setOnClickListener(this);
    }

    /**
     * setOrderInfo sets a badge only for statuses "2" and "3", so clearing it here keeps an
     * earlier order's badge from showing on an order with any other status.
     */
    public void resetStatus() {
        statusView.setImageBitmap(null);
        this.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the action button registers this listener; with no OpListener set, a tap does
        // nothing.
        if (v.getId() == R.id.tv_order_op) {
            if (listener != null) {
                listener.onOpClick();
            }
        }
    }

    public void setListener(OpListener listener) {
        this.listener = listener;
    }

    public void setOrderInfo(OrderInfo order) {
        UserCache uc = UserCache.getInstance().getCache();
        ImageLoader.loadImage(getContext(), iconView, ApiUrls.getImgUrl(order.skill_icon));
        // The format string receives five arguments in this order: skill, the start time from
        // getFixedStartTime, num, unit_num and unit.
        String content = String.format(getResources().getString(R.string.chat_order_info_format), order.skill, order.getFixedStartTime(getResources()), order.num, order.unit_num, order.unit);
        infoView.setText(content);
        // the current user is the order's shower
        if (order.showerid.equals(uc.userid)) {
            isMine = true;
        } else {
            isMine = false;
        }
        // On the current user's own order the chat_order_op_1 action shows only while isNeedJieDan
        // is true; on anyone else's order the chat_order_op_2 action shows only while isNeedDone
        // is true. INVISIBLE rather than GONE keeps the card's layout from shifting.
        if (isMine) {
            if (order.isNeedJieDan()) {
                opView.setText(getResources().getString(R.string.chat_order_op_1));
                opView.setVisibility(VISIBLE);
            } else {
                opView.setVisibility(INVISIBLE);
            }
        } else {
            if (order.isNeedDone()) {
                opView.setText(getResources().getString(R.string.chat_order_op_2));
                opView.setVisibility(VISIBLE);
            } else {
                opView.setVisibility(INVISIBLE);
            }
        }

        // Statuses "2" and "3" each pick their own badge, and any other status leaves the badge as
        // it was.
        if ("2".equals(order.status)) {
            statusView.setImageResource(R.drawable.chat_order_status_1);
        } else if ("3".equals(order.status)) {
            statusView.setImageResource(R.drawable.chat_order_status_2);
        }


        this.setVisibility(VISIBLE);
    }

    /**
     * Declared as a class with an empty onOpClick, so a caller overrides only what it needs.
     */
    public static class OpListener {
        public void onOpClick() {

        }
    }
}
