/*
 * Dialog with three seek bars for the base beauty values and a tap target that switches beauty on
 * and off. onCreate sets the bars from the BeautyConfig, using 0.5 for a missing value, before
 * attaching the listeners. User drags are scaled to 0..1 and passed to the BeautyAdjustListener;
 * the switch toggles beauty through the BeautyHelper. The setters have to be called before the
 * dialog is first shown, because onCreate reads the config only then.
 */
package com.bratetix.beauty.controler;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;

import com.bratetix.beauty.BeautyConfig;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.ksy.BeautyAdjustListener;

/**
 * Beauty panel of the camera screens: sliders for whitening, ruddiness and skin smoothing
 * (0..100, passed on as 0..1) and a switch for the beauty filter.
 */
public class BeautyOptionDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private BeautyConfig beautyConfig;
    private BeautyHelper beautyHelper;
    private BeautyAdjustListener listener;
    private SeekBar whiteBar;
    private SeekBar redBar;
    private SeekBar grindBar;

    public BeautyOptionDialog(Context context) {
        super(context);
    }

    public void setBeautyConfig(BeautyConfig beautyConfig) {
        this.beautyConfig = beautyConfig;
    }

    public void setBeautyHelper(BeautyHelper beautyHelper) {
        this.beautyHelper = beautyHelper;
    }

    public void setListener(BeautyAdjustListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_beauty_option);
        whiteBar = findViewById(R.id.sb_beauty_white);
        redBar = findViewById(R.id.sb_beauty_red);
        grindBar = findViewById(R.id.sb_beauty_grind);
        if (beautyConfig != null) {
            // Converts 0..1 to 0..100 by truncation: a stored 0.37 gives 37, 0.999 gives 99, and a
            // missing value gives 50.
            whiteBar.setProgress((int) (beautyConfig.get("base_white", 0.5F) * 100));
            redBar.setProgress((int) (beautyConfig.get("base_red", 0.5F) * 100));
            grindBar.setProgress((int) (beautyConfig.get("base_grind", 0.5F) * 100));
        }
        // The listeners are attached after the initial setProgress calls, so the starting
        // positions are not passed on.
        whiteBar.setOnSeekBarChangeListener(this);
        redBar.setOnSeekBarChangeListener(this);
        grindBar.setOnSeekBarChangeListener(this);
        findViewById(R.id.tv_beauty_switch).setOnClickListener(v -> {
            // Without a helper the tap does nothing.
            if (beautyHelper == null) {
                return;
            }
            if (beautyHelper.isBeautyOn()) {
                beautyHelper.turnOffBeauty();
            } else {
                beautyHelper.turnOnBeauty();
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by code, where fromUser is false, are ignored; only user drags reach the
        // listener.
        if (!fromUser || listener == null) {
            return;
        }
        // A progress of 75 becomes 0.75.
        float value = progress / 100F;
        if (seekBar == whiteBar) {
            listener.onBaseWhite(value);
        } else if (seekBar == redBar) {
            listener.onBaseRed(value);
        } else if (seekBar == grindBar) {
            listener.onBaseGrind(value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
