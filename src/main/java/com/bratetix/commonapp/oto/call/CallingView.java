/*
 * Full-screen overlay shown while an outgoing one-to-one call rings. It inflates a fixed layout
 * into itself and fills the callee's avatar, name, hint and price from bindUser. It reports
 * hang-up and camera taps to one CallingListener. Camera state lives in camrea_on: onClick flips
 * it and setCameraEnabled writes it, and both paths redraw the camera icon through
 * setCameraEnabled. The view also keeps a decoded background bitmap, which it recycles when a
 * child is removed.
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

public class CallingView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rootView;

    private XfermodeImageView avatarView;
    private TextView nameView;
    private ImageView hangupView;
    private ImageView cameraView;
    private TextView hintView;

    private ImageView photoView;
    private ImageView defaultView;
    private Bitmap defaultBitmap;
    private TextView pricePreView;
    private TextView priceView;
    private LinearLayout tipLayout;
    private boolean isReceive = false;

    private CallingListener listener;

    public void setListener(CallingListener listener) {
        this.listener = listener;
    }

    public CallingView(Context context) {
        super(context);
        initViews();
    }

    public CallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CallingView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CallingView(Context context, AttributeSet attrs,
                       int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Every constructor calls this. Because inflate attaches to this view, the returned root is
     * this view itself, so rootView and this are the same object.
     */
    private void initViews() {
        rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_1v1_call, this, true);
        avatarView = (XfermodeImageView) rootView.findViewById(R.id.iv_avatar);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        hintView = (TextView) rootView.findViewById(R.id.tv_hint);
        hangupView = (ImageView) rootView.findViewById(R.id.iv_hungup);
        cameraView = (ImageView) rootView.findViewById(R.id.iv_camera);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);

        photoView = (ImageView) rootView.findViewById(R.id.iv_photo);
        defaultView = (ImageView) rootView.findViewById(R.id.iv_default);
        pricePreView = (TextView) rootView.findViewById(R.id.tv_price_pre);
        tipLayout = (LinearLayout) rootView.findViewById(R.id.tipLL);
        hangupView.setOnClickListener(this);
        // The camera button and hint text are optional in the layout and are null-checked wherever
        // they are used; every other view is dereferenced as if the layout always has it.
        if (cameraView != null) {
            cameraView.setOnClickListener(this);
        }

        defaultBitmap = BitmapUtil.resToBitmap(getResources(), R.drawable.oto_default_bg);
        defaultView.setImageBitmap(defaultBitmap);

        // Registering on the container itself sends taps on the background to onClick. There its
        // id matches no branch, so those taps are consumed instead of reaching views behind the
        // overlay.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_hungup) {
            if (listener != null) {
                listener.onHangUp();
            }
        } else if (id == R.id.iv_camera) {
            // The flag flips before the listener call, so onCameraToggled receives the new state:
            // starting from true, the first tap shows the off icon and sends false.
            camrea_on = !camrea_on;
            setCameraEnabled(camrea_on);
            if (listener != null) {
                listener.onCameraToggled(camrea_on);
            }
        }
    }

    /**
     * This runs on every child removal, not only at teardown; once the bitmap is recycled and the
     * field nulled, later calls do nothing.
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

    public void setIsReceive(boolean is_receive) {
        this.isReceive = is_receive;
        // Passing false leaves the price prefix as the layout or an earlier true call set it.
        if (isReceive) {
            pricePreView.setText(getResources().getString(R.string.OTO_txt_9_extra));
        }
    }

    /**
     * The same avatar URL goes to both the round avatar and the large photo. A null or empty price
     * hides the price tip with INVISIBLE, so it still takes its space; otherwise the tip is shown
     * with the price text.
     */
    public void bindUser(User userBean, String price) {
        ImageLoader.loadImage(getContext(), avatarView, ApiUrls.getAvatarUrl(userBean.id, userBean.update_avatar_time));
        ImageLoader.loadImage(getContext(), photoView, ApiUrls.getAvatarUrl(userBean.id, userBean.update_avatar_time));
        nameView.setText(userBean.nickname);
        if (hintView != null) {
            hintView.setText(String.format(getResources().getString(R.string.oto_video_hint), userBean.nickname));
        }
        if (StringUtil.isEmptyOrNull(price)) {
            tipLayout.setVisibility(INVISIBLE);
        } else {
            tipLayout.setVisibility(VISIBLE);
            priceView.setText(price);
        }
    }

    /**
     * Starts true, so the first camera tap turns the camera off.
     */
    private boolean camrea_on = true;

    /**
     * Updates the flag and icon without notifying the listener, so callers can match the button to
     * the real camera state without causing a callback.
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

    public interface CallingListener {
        void onHangUp();

        void onCameraToggled(boolean isON);
    }

}
