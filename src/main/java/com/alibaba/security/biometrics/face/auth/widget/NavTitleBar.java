/*
 * Provides a custom title bar view that inflates its own layout with a title, a second title, a
 * back button, left and right icon buttons and a switch container. The constructor reads the title
 * text, the back-button flag and the icon box size from XML attributes and resources. Once
 * inflation finishes, onFinishInflate looks up the child views, applies the stored title and wires
 * a default back action. Callers then customise it through the setters, and the icon setters share
 * one routine that sizes and centers a drawable inside a fixed-width box.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.util.LogUtil;

public class NavTitleBar extends RelativeLayout {
    private Button backButton;
    
    private Button leftButton;

    private Button rightButton;

    private TextView titleTextView;

    private LinearLayout topLayout;

    private TextView secondTitleTextView;

    private LinearLayout switchContainer;
    
    /**
     * Pixel margin added to the right side of the right icon after centering; it starts at 0.
     */
    float rightMarginPx = 0;
    
    float spacing = 0;

    private String titleText;
    
    /**
     * Comes from the navShowBackButton attribute and defaults to true; when false,
     * setBackButtonText leaves the back button as it is.
     */
    private boolean showBackButton;

    /**
     * Read from dimension resources in the constructor; iconWidth is the box width that icons are
     * scaled down to and centered in.
     */
    float iconHeight = 0;

    float iconWidth = 0;

    float extraSpacingE = 0;

    float extraSpacingF = 0;

    /**
     * Starts at 0; it is the base right margin for the left icon and the base left margin for the
     * right icon.
     */
    float leftMarginPx = 0;

    public NavTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.face_nav_title_bar, this, true);

        // Attributes are read into fields here because the child views do not exist until
        // onFinishInflate; the TypedArray must be recycled once reading is done.
        TypedArray typedArray =  context.obtainStyledAttributes(attrs, R.styleable.NavTitleBar);
        titleText = typedArray.getString(R.styleable.NavTitleBar_navTitleText);
        showBackButton = typedArray.getBoolean(R.styleable.NavTitleBar_navShowBackButton, true);
        typedArray.recycle();
        iconHeight = getResources().getDimensionPixelSize(R.dimen.title_bar_icon_height);
        iconWidth = getResources().getDimensionPixelSize(R.dimen.title_bar_icon_width);
    }
    
    private void initBackButtonClick() {
        this.backButton.setOnClickListener(new OnClickListener() {

			// Hides the soft keyboard for the clicked view's window before going back, and only an
			// Activity context can handle back; any exception is printed and the click does
			// nothing more.
			public void onClick(View v) {
				try {
		            Context context =  getContext();
		            ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
		            if ((context != null) && ((context instanceof Activity))) {
		                Activity activity = (Activity)context;
		                activity.onBackPressed();
		            }
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
			}
        	
        });
    }

    // Scales the icon down to maxWidth if needed and centers it horizontally within maxWidth
    private void applyButtonIcon(Drawable drawable, ViewGroup.MarginLayoutParams layoutParams,
                               float leftMargin, float rightMargin, float maxHeight, float maxWidth,
                               Button button) {
        // A null drawable leaves the button and its layout params unchanged.
        if (drawable != null) {
            int imgHeight = drawable.getCurrent().getIntrinsicHeight();
            int imgWidth = drawable.getCurrent().getIntrinsicWidth();
            // Only oversized icons shrink, keeping their aspect ratio: a 90x45 image with maxWidth
            // 60 becomes 60x30, while a 40x40 image keeps its size.
            if (imgWidth > maxWidth) {
                  imgHeight = (int) (imgHeight * maxWidth / imgWidth);
                  imgWidth = (int) maxWidth;
            }
            layoutParams.height = imgHeight;
            layoutParams.width = imgWidth;
            button.setBackgroundDrawable(drawable);
            // Half of the unused box width goes to each side, so a 40-wide icon in a 60-wide box
            // gets 10 added to both margins.
            float space = (maxWidth - imgWidth) / 2;
            layoutParams.leftMargin = (int) (leftMargin + space);
            layoutParams.rightMargin = (int) (rightMargin + space);
            LogUtil.d("leftMargin=" + layoutParams.leftMargin + ", rightMargin=" + layoutParams.rightMargin);
        }
    }

    public Button getBackButton() {
        return this.backButton;
    }

    public Button getLeftButton() {
        return this.leftButton;
    }

    public TextView getSecondTitleTextView() {
        return this.secondTitleTextView;
    }

    public TextView getTitleTextView() {
        return this.titleTextView;
    }

    /**
     * Runs after the XML children are inflated, so every view field is null until then and the
     * setters must not be called earlier; the title saved by the constructor is applied here.
     */
    protected void onFinishInflate() {
        this.titleTextView =  ((TextView)findViewById(R.id.abface_title_bar_title));
        this.secondTitleTextView = ((TextView)findViewById(R.id.abface_title_bar_title_second));
        
        this.backButton =  ((Button)findViewById(R.id.face_nav_title_bar_back_button));
        this.topLayout =  ((LinearLayout)findViewById(R.id.abface_title_bar_top_ll));
        this.switchContainer = ((LinearLayout)findViewById(R.id.face_nav_title_bar_switch_container));
        this.leftButton = ((Button)findViewById(R.id.face_nav_title_bar_left_button));
        this.rightButton = ((Button)findViewById(R.id.face_nav_title_bar_right_button));
        setTitleText(this.titleText);
        initBackButtonClick();

    }
    
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Replaces the default back action set in initBackButtonClick and makes the button visible (0
     * is View.VISIBLE).
     */
    public void setBackButtonListener(View.OnClickListener listener) {
        this.backButton.setVisibility(0);
        this.backButton.setOnClickListener(listener);
    }
    
    public void setBackButtonText(String text) {
        if(showBackButton){
            this.backButton.setVisibility(0);
            this.backButton.setText(text);
        }
    }


    public void setLeftButtonIcon(Drawable drawable) {
        // The cast assumes the button sits inside a LinearLayout; the params object is edited in
        // place by applyButtonIcon.
        ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams)this.leftButton.getLayoutParams();
        applyButtonIcon(drawable, layoutParams, 0, leftMarginPx, iconHeight, iconWidth, this.leftButton);
    }

    public void setLeftButtonIconResource(int resId) {
        setLeftButtonIcon(getResources().getDrawable(resId));
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        this.leftButton.setOnClickListener(listener);
    }

    public void setRightButtonIcon(Drawable drawable) {
        ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams)this.rightButton.getLayoutParams();

        applyButtonIcon(drawable, layoutParams, leftMarginPx, rightMarginPx, iconHeight, iconWidth, this.rightButton);
    }

    public void setRightButtonIconResource(int resId) {
        setRightButtonIcon(getResources().getDrawable(resId));
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        this.rightButton.setOnClickListener(listener);
    }

    public void setSwitchContainerVisiable(boolean visible) {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden container takes no space.
        this.switchContainer.setVisibility(visible ? 0 : 8);
    }

    public void setTitleText(String text) {
        this.titleTextView.setText(text);
    }

}
