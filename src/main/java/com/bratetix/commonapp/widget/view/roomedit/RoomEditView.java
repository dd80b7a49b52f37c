/*
 * A chat input bar for a room that lets the user pick one of four message kinds (public, danmu,
 * laba, skip) and passes the typed text to a SendListener. initViews inflates the layout, builds a
 * hint string per mode from cached prices and a balance name, and wires the type, label and send
 * views to onClick. onClick works as a small state machine: the type buttons set `mode`, the hint
 * and the label, and the send button dispatches on `mode`, clears the text and hides the bar. The
 * host shows the bar with showEdit and hides it with hideInput, or with setEditBottom given a
 * margin of zero or less.
 */
package com.bratetix.commonapp.widget.view.roomedit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;

import lib.util.StringUtil;
import lib.util.SysUtil;

public class RoomEditView extends RelativeLayout implements View.OnClickListener {
    private EditText contentEdit;
    private TextView msgTypeView;
    private TextView sendView;
    private SendListener listener;
    private LinearLayout editLayout;
    private LinearLayout typeLayout;
    private TextView pubView;
    private TextView danmuView;
    private TextView labaView;
    private TextView skipView;
    private View editView;

    private String pubText;
    private String danmuText;
    private String labaText;
    private String skipText;
    private String skipHintText;

    private String labaHint;
    private String danmuHint;
    private String skipHint;

    /**
     * Values stored in `mode`; the send branch of onClick picks the listener method by comparing
     * against them.
     */
    private final int modePub = 0;
    private final int modeDanmu = 1;
    private final int modeLaba = 2;
    private final int modeSkip = 3;

    /**
     * Starts as public and changes only when a type button is clicked. It is kept across sends, so
     * the next message goes out in the same mode.
     */
    private int mode = 0;//0 pub ;1 danmu;2 laba;3 skip;

    public RoomEditView(Context context) {
        super(context);
        initViews();
    }

    public RoomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RoomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * editView is the inflated root, so hiding it hides the input row as well as the type picker.
     */
    private void hidePanels() {
        editView.setVisibility(INVISIBLE);
        typeLayout.setVisibility(INVISIBLE);
    }

    private void initViews() {
        pubText = getResources().getString(R.string.ROOM_txt_7);
        danmuText = getResources().getString(R.string.ROOM_txt_8);
        labaText = getResources().getString(R.string.ROOM_txt_9);
        skipText = getResources().getString(R.string.ROOM_txt_10);
        skipHintText = getResources().getString(R.string.ROOM_SKIP_ET_HINT);
        PriceCache priceCache = PriceCache.getCache(App.getApp());
        TxtCache cache = TxtCache.getCache(App.getApp());
        // The resource string is the skip hint when it is non-empty. Otherwise the hint is the
        // label, then the announce price, then the balance name, e.g. "X" + 10 + "coins" gives
        // "X10coins".
        if (StringUtil.isEmptyOrNull(skipHintText)) {
            skipHint = skipText + priceCache.announce_price + cache.balance_name;
        } else {
            skipHint = skipHintText;
        }
        // These hints are built once here, so price values read later from the caches are not
        // reflected until a new view is created.
        labaHint = labaText + priceCache.announce_price + cache.balance_name;
        danmuHint = danmuText + priceCache.flymsg_price + cache.balance_name;
        // Inflated with attachToRoot false and then added by hand, so the root gets
        // RelativeLayout.LayoutParams, which setEditBottom later casts and edits.
        editView = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_edit, this, false);
        this.addView(editView);
        editLayout = (LinearLayout) editView.findViewById(R.id.editLL);
        msgTypeView = (TextView) editView.findViewById(R.id.tv_msgtype);
        contentEdit = (EditText) editView.findViewById(R.id.et_content);
        contentEdit.clearFocus();
        sendView = (TextView) editView.findViewById(R.id.tv_send);
        typeLayout = (LinearLayout) editView.findViewById(R.id.typeLL);
        pubView = (TextView) editView.findViewById(R.id.tv_pub);
        danmuView = (TextView) editView.findViewById(R.id.tv_danmu);
        labaView = (TextView) editView.findViewById(R.id.tv_laba);
        skipView = (TextView) editView.findViewById(R.id.tv_skip);
        // The bar starts hidden; showEdit has to be called to reveal it.
        hidePanels();
        pubView.setOnClickListener(this);
        // The danmu and laba buttons may be missing from the layout, so they are null-checked; the
        // pub, skip, label and send views are used without a check.
        if (danmuView != null) {
            danmuView.setOnClickListener(this);
        }
        if (labaView != null) {
            labaView.setOnClickListener(this);
        }
        skipView.setOnClickListener(this);
        msgTypeView.setOnClickListener(this);
        sendView.setOnClickListener(this);
    }

    private void showPanel() {
        editView.setVisibility(VISIBLE);
        // Puts the cursor after any text that is already there, so typing appends to it.
        contentEdit.setSelection(contentEdit.getText().toString().length()); // 设置光标到最后
    }

    /**
     * The keyboard is hidden while the edit still has focus; only then is focus cleared and the
     * panels hidden.
     */
    public void hideInput() {
        SysUtil.hideSoftInput(contentEdit);
        contentEdit.clearFocus();
        hidePanels();
    }

    /**
     * Depends only on the root's visibility; the state of the type picker is ignored.
     */
    public boolean isEditShowing() {
        return editView != null && editView.getVisibility() == VISIBLE;
    }

    /**
     * Focus is requested before the keyboard is shown, because the keyboard is opened for the
     * focused edit.
     */
    public void showEdit() {
        showPanel();
        contentEdit.requestFocus();
        SysUtil.showSoftInput(contentEdit);
    }

    public void release() {

    }

    public EditText getEt_content() {
        return contentEdit;
    }

    /**
     * Returns 0 until the layout has been measured, or when editLayout is absent.
     */
    public int getViewHeight() {
        if (editLayout != null) {
            return editLayout.getHeight();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_danmu:
                // Each type button closes the picker, sets the mode and hint, clears the text and
                // updates the label. The pub branch differs: it sets an empty hint and keeps the
                // current text.
                typeLayout.setVisibility(INVISIBLE);
                mode = modeDanmu;
                contentEdit.setHint(danmuHint);
                contentEdit.setText("");
                msgTypeView.setText(danmuText);
                break;
            case R.id.tv_laba:
                typeLayout.setVisibility(INVISIBLE);
                mode = modeLaba;
                contentEdit.setHint(labaHint);
                contentEdit.setText("");
                msgTypeView.setText(labaText);
                break;
            case R.id.tv_msgtype:
                // The label toggles the type picker between open and closed.
                if (typeLayout.getVisibility() == VISIBLE) {
                    typeLayout.setVisibility(INVISIBLE);
                } else {
                    typeLayout.setVisibility(VISIBLE);
                }
                break;
            case R.id.tv_pub:
                typeLayout.setVisibility(INVISIBLE);
                mode = modePub;
                contentEdit.setHint("");
                msgTypeView.setText(pubText);
                break;
            case R.id.tv_send:
                typeLayout.setVisibility(INVISIBLE);
                // Empty text sends nothing and leaves the mode as it was. Non-empty text is
                // cleared even when no listener is set, so it is dropped.
                String content = contentEdit.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    if (listener != null) {
                        if (mode == modePub) {
                            listener.sendPub(content);
                        } else if (mode == modeDanmu) {
                            listener.sendDanmu(content);
                        } else if (mode == modeLaba) {
                            listener.sendLaba(content);
                        } else if (mode == modeSkip) {
                            listener.sendSkip(content);
                        }
                    }
                    contentEdit.setText("");
                }
                // Reached on both paths, so pressing send always closes the keyboard and the bar.
                hideInput();
                break;
            case R.id.tv_skip:
                typeLayout.setVisibility(INVISIBLE);
                mode = modeSkip;
                contentEdit.setHint(skipHint);
                contentEdit.setText("");
                msgTypeView.setText(skipText);
                break;
        }

    }

    /**
     * A margin of zero or less also hides the bar and the picker, e.g. setEditBottom(0).
     */
    public void setEditBottom(int bottomMargin) {
        RelativeLayout.LayoutParams params = (LayoutParams) editView.getLayoutParams();
        params.bottomMargin = bottomMargin;
        editView.setLayoutParams(params);
        if (bottomMargin <= 0) {
            hidePanels();
        }
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces only the text; the mode, hint and label stay as they are.
     */
    public void setText(String content) {
        if (contentEdit != null) {
            contentEdit.setText(content);
        }
    }

    /**
     * A base class with empty methods, so callers override only the modes they handle; a send in
     * any other mode does nothing.
     */
    public static class SendListener {
        public void sendPub(String content) {

        }

        public void sendDanmu(String content) {

        }

        public void sendLaba(String content) {

        }

        public void sendSkip(String content) {

        }

    }
}
