/*
 * Centered confirm dialog that shows a gift image and a price followed by the cached balance name,
 * with close and confirm buttons. setGiftInfo may be called before or after the views exist: the
 * values are stored and shown in afterOnCreate, or applied at once if the views were already
 * found. Confirm passes the stored game id to the OnConfirmListener before dismissing. All sizes
 * scale from 70% of the screen width.
 */
package com.bratetix.commonapp.module.room.dialog.game;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import lib.util.DisplayUtil;

public class RewardTipDialog extends BaseDialog {
    private View closeView;
    private ImageView confirmButton;
    private ImageView giftImage;
    private TextView priceText;

    private String giftUrl;
    private String price;
    private String gameId;
    private OnConfirmListener listener;

    /**
     * Concrete class with an empty onConfirm, so callers override only what they need.
     */
    public static class OnConfirmListener {
        public void onConfirm(String gameId) {

        }
    }

    public RewardTipDialog(@NonNull Context context) {
        super(context);
    }

    public RewardTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RewardTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Shows whatever setGiftInfo stored before the dialog was created.
        ImageLoader.loadImage(getActivity(), giftImage, ApiUrls.getImgUrl(giftUrl));
        priceText.setText(price + TxtCache.getCache(getActivity().getApplication()).balance_name);
    }

    /**
     * 设置礼物信息
     */
    public void setGiftInfo(String gameId, String giftUrl, String price) {
        this.price = price;
        this.giftUrl = giftUrl;
        this.gameId = gameId;
        // giftImage is set only in onFindView, so a non-null value means the views exist and can
        // be updated immediately.
        if (giftImage != null) {
            ImageLoader.loadImage(getActivity(), giftImage, ApiUrls.getImgUrl(this.giftUrl));
            priceText.setText(this.price + TxtCache.getCache(getActivity().getApplication()).balance_name);
        }
    }

    @Override
    public void onClick(View v) {
        // Close only dismisses; confirm first hands the stored gameId to the listener, if any,
        // then dismisses. Other view ids are ignored.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_ok:
                if (listener != null) {
                    listener.onConfirm(gameId);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        closeView = findViewById(R.id.iv_close);
        confirmButton = (ImageView) findViewById(R.id.iv_ok);
        giftImage = (ImageView) findViewById(R.id.iv_gift);
        priceText = (TextView) findViewById(R.id.tv_price);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Base size: 70% of the screen width. For example, 756 px on a 1080 px wide screen.
        float min = DisplayUtil.getDisplayMetrics(getContext()).widthPixels * 0.7f;

        // Despite the name, this is the dialog height in pixels, min / 0.7373, about 1025 px in
        // the example. The next line turns it into a fraction of the screen height, about 0.53 on
        // a 1920 px tall screen.
        float width = min / 0.7373f;
        float height = width / DisplayUtil.getScreenHeight(getContext());
        initWindow(0.7f, height, Gravity.CENTER);

        // Scale factor that maps a layout of 225 units onto min; in the example it is 756 / 225 =
        // 3.36, so the 30-unit close button becomes 100 px.
        float percent = min / 225;

        closeView.getLayoutParams().width = (int) (30 * percent);
        closeView.getLayoutParams().height = (int) (30 * percent);

        confirmButton.getLayoutParams().width = (int) (150 * percent);
        confirmButton.getLayoutParams().height = (int) (33 * percent);

        giftImage.getLayoutParams().width = (int) (60 * percent);
        giftImage.getLayoutParams().height = (int) (60 * percent);

        // The text size is set in raw pixels, 12 units times the factor, so it follows the dialog
        // size rather than the user's font scale; in the example it is about 40 px.
        priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, percent * 12);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_dashangtip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }
}
