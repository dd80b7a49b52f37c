/*
 * Full-screen overlay shown for an incoming one-to-one call. bindUser fills the caller's avatar,
 * name, hint and price, and onClick forwards answer, hang-up and camera taps to one
 * ReceiveListener. camrea_on holds the camera state: a camera tap flips it and redraws the icon
 * through setCameraEnabled before reporting it. Unlike the outgoing screen, onClick returns before
 * any branch when no listener is set. The decoded background bitmap is recycled when a child is
 * removed.
 */
package com.bratetix.commonapp.oto.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.BitmapUtil;
import lib.util.StringUtil;

public class ReceiveView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rootView;
    private TextView hintView;
    private XfermodeImageView avatarView;
    private TextView nameView;
    private ImageView hangupView;
    private ImageView answerView;
    private ImageView cameraView;

    private ImageView photoView;
    private ImageView defaultView;
    private Bitmap defaultBitmap;
    private TextView pricePreView;
    private TextView priceView;
    private LinearLayout tipLayout;

    private boolean isCall = false;


    private ReceiveListener listener;

    public void setListener(ReceiveListener listener) {
        this.listener = listener;
    }

    public ReceiveView(Context context) {
        super(context);
        initViews();
    }

    public ReceiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ReceiveView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReceiveView(Context context, AttributeSet attrs,
                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Every constructor calls this. The inflate call attaches the layout to this view, so rootView
     * is this view itself.
     */
    private void initViews() {
        rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_1v1_receive, this, true);
        hintView = (TextView) rootView.findViewById(R.id.tv_hint);
        avatarView = (XfermodeImageView) rootView.findViewById(R.id.iv_avatar);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        hangupView = (ImageView) rootView.findViewById(R.id.iv_hungup);
        answerView = (ImageView) rootView.findViewById(R.id.iv_jietong);

        photoView = (ImageView) rootView.findViewById(R.id.iv_photo);
        defaultView = (ImageView) rootView.findViewById(R.id.iv_default);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);
        pricePreView = (TextView) rootView.findViewById(R.id.tv_price_pre);
        cameraView = (ImageView) rootView.findViewById(R.id.iv_camera);
        tipLayout = (LinearLayout) rootView.findViewById(R.id.tipLL);

        // The hang-up and answer buttons are dereferenced here as if the layout always has them;
        // the camera button and hint are null-checked.
        hangupView.setOnClickListener(this);
        answerView.setOnClickListener(this);
        if (cameraView != null) {
            cameraView.setOnClickListener(this);
        }

        defaultBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.oto_default_bg);
        defaultView.setImageBitmap(defaultBitmap);

        //设置透明点击事件，其实就是消耗掉事件，防止操作到act
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every tap is ignored, including the camera toggle, so camrea_on
        // and the icon stay as they are until setListener runs.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_hungup) {
            listener.onHangUp();
        } else if (id == R.id.iv_jietong) {
            listener.onAnswer();
        } else if (id == R.id.iv_camera) {
            // The flag flips before the callback, so onCameraToggled gets the new state: from the
            // starting true, the first tap shows the off icon and sends false.
            camrea_on = !camrea_on;
            setCameraEnabled(camrea_on);
            if (listener != null) {
                listener.onCameraToggled(camrea_on);
            }
        }
    }

    /**
     * This runs on any child removal. Nulling the field after recycling makes later calls do
     * nothing.
     */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (defaultBitmap != null) {
            if (!defaultBitmap.isRecycled()) {
                defaultBitmap.recycle();
            }
            defaultBitmap = null;
        }
    }

    /**
     * Only true changes the price prefix; false keeps whatever text is already there.
     */
    public void setIsCall(boolean is_call) {
        this.isCall = is_call;
        if (isCall) {
            pricePreView.setText(getResources().getString(R.string.OTO_txt_9));
        }
    }

    /**
     * Both image views load the same avatar URL, and the hint formats the caller's nickname into
     * its string. A null or empty price makes the price tip INVISIBLE, which keeps its space in
     * the layout; any other price shows the tip with that text.
     */
    public void bindUser(User userBean, String price) {
        ImageLoader.loadImage(getContext(), avatarView, ApiUrls.getAvatarUrl(userBean.id, userBean.update_avatar_time));
        ImageLoader.loadImage(getContext(), photoView, ApiUrls.getAvatarUrl(userBean.id, userBean.update_avatar_time));
        nameView.setText(userBean.nickname);
        if (hintView != null) {
            hintView.setText(String.format(getResources().getString(R.string.oto_video_calling_hint), userBean.nickname));
        }
        if (StringUtil.isEmptyOrNull(price)) {
            tipLayout.setVisibility(INVISIBLE);
        } else {
            tipLayout.setVisibility(VISIBLE);
            priceView.setText(price);
        }
    }

    /**
     * Starts true, so the first camera tap reports the camera as turned off.
     */
    private boolean camrea_on = true;

    /**
     * Changes only the flag and icon and never calls the listener, so outside code can match the
     * button to the real camera state quietly.
     */
    public void setCameraEnabled(boolean on) {
        camrea_on = on;
        if (cameraView != null) {
            if (camrea_on) {
                cameraView.setImageResource(R.drawable.ic_1v1_camera);
            } else {
                cameraView.setImageResource(R.drawable.ic_1v1_camera_off);
            }
        }
    }

    /**
     * Of the three callbacks, only the answer button triggers onAnswer, and onCameraToggled
     * receives the state after the flip.
     */
    public interface ReceiveListener {
        void onHangUp();

        void onCameraToggled(boolean isOn);

        void onAnswer();
    }

}
