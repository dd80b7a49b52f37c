/*
 * Custom bottom navigation bar with up to five tabs and up to three plus buttons, inflated from
 * layout_main_bottom. A host activity calls init to bind itself and load icons, setClickListeners
 * to wire taps, and applyTabState to mark which tab it shows; selectTab then simulates a tab tap.
 * Tapping a different tab routes to that tab's main activity through PageRouter with a shared
 * intent and finishes the host, while the plus buttons open extra pages with a fade transition.
 * setMsgUnRead and setDynamicUnRead toggle the unread badges.
 */
package com.bratetix.commonapp.module.main.bottom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Build.VERSION_CODES;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.BitmapHelper;

public class MainBottomView_B extends RelativeLayout implements View.OnClickListener {
    /**
     * Fallback for defaultIndex when the styled attribute is absent or the single-argument
     * constructor is used.
     */
    private static final int DEFAULT_TAB = 0;

    private static final int TAB_ONE = 1;


    /**
     * Selected (On) and unselected (No) icon for each tab, loaded in init. The tab-five pair stays
     * null when the layout has no fifth tab.
     */
    private Bitmap iconAOn;
    private Bitmap iconANo;
    private Bitmap iconBOn;
    private Bitmap iconBNo;
    private Bitmap iconCOn;
    private Bitmap iconCNo;
    private Bitmap iconDOn;
    private Bitmap iconDNo;
    private Bitmap iconEOn;
    private Bitmap iconENo;
    /**
     * One bitmap shared by all three plus buttons.
     */
    private Bitmap iconStart;
    /**
     * Label colours for the selected and the normal tab, read from resources in initViews.
     */
    private int colorSelected;
    private int colorNormal;

    /**
     * Tab containers. Their ids aLL to eLL are the cases onClick switches on. Later code
     * null-checks tabFive, so the layout may omit it.
     */
    private LinearLayout tabOne;
    private LinearLayout tabTwo;
    private LinearLayout tabThree;
    private LinearLayout tabFour;
    private LinearLayout tabFive;

    /**
     * Host activity used for navigation and finish. Only init sets it, so init must run before any
     * tab or plus tap.
     */
    private Activity activity;

    private int defaultIndex = DEFAULT_TAB;

    /**
     * Index 0 to 4 of the tab currently styled as selected, or -1 for none. Only applyTabState's
     * helpers change it; onClick reads it to ignore taps on the current tab.
     */
    private int selectedTab = -1;

    private ImageView plusButton;

    private ImageView plusLiveButton;

    private ImageView plusMoreButton;

    /**
     * Intent handed to every navigation. selectTab replaces it. The plus buttons create it when it
     * is null and add STARTSHOWNOW to it, so that extra stays on it for later navigations through
     * this view.
     */
    private Intent intent;

    private ImageView iconTabOne;
    private ImageView iconTabTwo;
    private ImageView iconTabThree;
    private ImageView iconTabFour;
    private ImageView iconTabFive;
    private TextView labelOne;
    private TextView labelTwo;
    private TextView labelThree;
    private TextView labelFour;
    private TextView labelFive;
    /**
     * Only four underlines exist; tab five has none. Each one is null-checked before use.
     */
    private View underlineOne;
    private View underlineTwo;
    private View underlineThree;
    private View underlineFour;
    /**
     * Unread badges: a count text and a dot for messages, plus a separate dot toggled by
     * setDynamicUnRead.
     */
    private TextView msgCountText;
    private View unreadView;
    private View unreadDynamicView;

    /**
     * Code-only constructor. No attributes are read, so defaultIndex stays DEFAULT_TAB.
     */
    public MainBottomView_B(Context context) {
        super(context);
        initViews();
    }

    public MainBottomView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public MainBottomView_B(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public MainBottomView_B(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only the default tab is read; when it is missing, the bar uses tab 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainBottomView, defStyleAttr, 0);
        defaultIndex = a.getInteger(R.styleable.MainBottomView_mbv_defaultIndex, DEFAULT_TAB);
        // recycle hands the TypedArray back to the framework, so it must not be read after this
        // line.
        a.recycle();
    }

    /**
     * Inflates with this view as the parent but attachToRoot false, so the layout root's layout
     * parameters are resolved against this RelativeLayout before addView adds it as a child.
     */
    private void initViews() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_main_bottom, this, false);
        this.addView(view);

        // Views are looked up in the inflated layout. The ones later null-checked (tab five, plus
        // buttons, underlines, badges) may be missing from it.
        tabOne = (LinearLayout) view.findViewById(R.id.aLL);
        tabTwo = (LinearLayout) view.findViewById(R.id.bLL);
        tabThree = (LinearLayout) view.findViewById(R.id.cLL);
        tabFour = (LinearLayout) view.findViewById(R.id.dLL);
        tabFive = (LinearLayout) view.findViewById(R.id.eLL);
        plusButton = (ImageView) view.findViewById(R.id.iv_plus);
        plusLiveButton = (ImageView) view.findViewById(R.id.iv_plus_live);
        plusMoreButton = (ImageView) view.findViewById(R.id.iv_plus_more);


        iconTabOne = (ImageView) view.findViewById(R.id.iv_a);
        iconTabTwo = (ImageView) view.findViewById(R.id.iv_b);
        iconTabThree = (ImageView) view.findViewById(R.id.iv_c);
        iconTabFour = (ImageView) view.findViewById(R.id.iv_d);
        iconTabFive = (ImageView) view.findViewById(R.id.iv_e);

        labelOne = (TextView) view.findViewById(R.id.tv_a);
        labelTwo = (TextView) view.findViewById(R.id.tv_b);
        labelThree = (TextView) view.findViewById(R.id.tv_c);
        labelFour = (TextView) view.findViewById(R.id.tv_d);

        labelFive = (TextView) view.findViewById(R.id.tv_e);

        underlineOne = view.findViewById(R.id.underline_a);
        underlineTwo = view.findViewById(R.id.underline_b);
        underlineThree = view.findViewById(R.id.underline_c);
        underlineFour = view.findViewById(R.id.underline_d);
        msgCountText = (TextView) view.findViewById(R.id.tv_msg_count);
        unreadView = view.findViewById(R.id.v_unread);
        unreadDynamicView = view.findViewById(R.id.v_unread_dynamic);


        // The colours are read once here, so init and the selection helpers apply them without
        // further resource lookups.
        colorNormal = getResources().getColor(R.color.color_main_bottom_txt_no);
        colorSelected = getResources().getColor(R.color.color_main_bottom_txt_on);

    }

    /**
     * Taps do nothing until this is called. It must also come before selectTab, because
     * callOnClick only runs a listener that has been set. The optional views get a listener only
     * when they are present.
     */
    public void setClickListeners() {
        tabOne.setOnClickListener(this);
        tabTwo.setOnClickListener(this);
        tabThree.setOnClickListener(this);
        tabFour.setOnClickListener(this);
        if (tabFive != null) {
            tabFive.setOnClickListener(this);
        }
        if (plusButton != null) {
            plusButton.setOnClickListener(this);
        }
        if (plusLiveButton != null) {
            plusLiveButton.setOnClickListener(this);
        }
        if (plusMoreButton != null) {
            plusMoreButton.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab case ignores a tap on the tab already marked selected. Otherwise it opens
            // that tab's main activity and finishes the host, so tabs replace one another rather
            // than stacking.
            case R.id.aLL:
                if (selectedTab == 0) {
                    return;
                }
                // intent is still null here unless selectTab or a plus button has set it.
                PageRouter.getActivity("MAINAACTIVITY").navigate(activity, intent);
                activity.finish();
                break;
            case R.id.bLL:
                if (selectedTab == 1) {
                    return;
                }
                PageRouter.getActivity("MAINBACTIVITY").navigate(activity, intent);
                activity.finish();
                break;
            case R.id.cLL:
                if (selectedTab == 2) {
                    return;
                }
                PageRouter.getActivity("MAINCACTIVITY").navigate(activity, intent);
                activity.finish();
                break;
            case R.id.dLL:
                if (selectedTab == 3) {
                    return;
                }
                PageRouter.getActivity("MAINDACTIVITY").navigate(activity, intent);
                activity.finish();
                break;
            case R.id.eLL:
                if (selectedTab == 4) {
                    return;
                }
                PageRouter.getActivity("MAINEACTIVITY").navigate(activity, intent);
                activity.finish();
                break;
            // Plus button: opens PLUSFUNCTIONACTIVITY with STARTSHOWNOW false. Unlike the tabs, it
            // leaves the host running.
            case R.id.iv_plus:
                if (intent == null) {
                    intent = new Intent();
                }
                intent.putExtra("STARTSHOWNOW", false);
                PageRouter.getActivity("PLUSFUNCTIONACTIVITY").navigate(activity, intent);
                // Called right after navigate so the alpha fade animations apply to that
                // transition.
                activity.overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
            case R.id.iv_plus_live:
                //开始直播
                if (intent == null) {
                    intent = new Intent();
                }
                // Same target as the plus button, but with STARTSHOWNOW true.
                intent.putExtra("STARTSHOWNOW", true);
                PageRouter.getActivity("PLUSFUNCTIONACTIVITY").navigate(activity, intent);
                activity.overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
            case R.id.iv_plus_more:
                //更多
                if (intent == null) {
                    intent = new Intent();
                }
                // No STARTSHOWNOW is set here, so the page receives whatever value an earlier plus
                // tap left in the shared intent, if any.
                PageRouter.getActivity("BTMMOREPLUSACTIVITY").navigate(activity, intent);
                activity.overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
        }
    }

    /**
     * Stores the intent, then simulates a tap on the tab so that onClick does the navigation.
     * Example: with selectedTab 0, selectTab(2, i) fires cLL's listener, opens MAINCACTIVITY with
     * i and finishes the host; selectTab(0, i) stores i and does nothing else. An index outside 0
     * to 4 only stores the intent.
     */
    public void selectTab(int index, Intent intent) {
        this.intent = intent;
        switch (index) {
            case 0:
                tabOne.callOnClick();
                break;
            case 1:
                tabTwo.callOnClick();
                break;
            case 2:
                tabThree.callOnClick();
                break;
            case 3:
                tabFour.callOnClick();
                break;
            case 4:
                if (tabFive != null) {
                    tabFive.callOnClick();
                }
                break;
        }
    }

    /**
     * Changes only the bar's look and never navigates. -1 clears the selection, 0 to 4 style that
     * tab, and any other value is ignored. init must run first, because it sets the bitmaps the
     * helpers use.
     */
    public void applyTabState(int index) {
        switch (index) {
            case -1:
                resetSelection();
                break;
            case 0:
                selectTabOne();
                break;
            case 1:
                selectTabTwo();
                break;
            case 2:
                selectTabThree();
                break;
            case 3:
                selectTabFour();
                break;
            case 4:
                selectTabFive();
                break;
        }
    }

    /**
     * Returns at once when nothing is selected. Otherwise it restores the normal colour and icon
     * when the selected tab is one of the first four, then records -1.
     */
    private void resetSelection() {
        if (selectedTab == -1) {
            return;
        }
        if (selectedTab == 0) {
            labelOne.setTextColor(colorNormal);
            iconTabOne.setImageBitmap(iconANo);
        } else if (selectedTab == 1) {
            labelTwo.setTextColor(colorNormal);
            iconTabTwo.setImageBitmap(iconBNo);
        } else if (selectedTab == 2) {
            labelThree.setTextColor(colorNormal);
            iconTabThree.setImageBitmap(iconCNo);
        } else if (selectedTab == 3) {
            labelFour.setTextColor(colorNormal);
            iconTabFour.setImageBitmap(iconDNo);
        }
        selectedTab = -1;
    }

    /**
     * Each selectTab helper follows the same order: return if that tab is already selected,
     * restore the previous tab's colour, icon and underline, style the new tab, then record its
     * index. Example: from selectedTab 2, selectTabOne gives tab three colorNormal and iconCNo and
     * hides underlineThree. It then shows tab one with colorSelected, iconAOn and its underline,
     * leaving selectedTab 0.
     */
    private void selectTabOne() {
        if (selectedTab == 0) {
            return;
        }
        if (selectedTab == 1) {
            labelTwo.setTextColor(colorNormal);
            iconTabTwo.setImageBitmap(iconBNo);
            if (underlineTwo != null) {
                underlineTwo.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 2) {
            labelThree.setTextColor(colorNormal);
            iconTabThree.setImageBitmap(iconCNo);
            if (underlineThree != null) {
                underlineThree.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 3) {
            labelFour.setTextColor(colorNormal);
            iconTabFour.setImageBitmap(iconDNo);
            if (underlineFour != null) {
                underlineFour.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 4) {
            // Tab five's views are null-checked because the layout may lack them, and tab five has
            // no underline to hide.
            if (labelFive != null) {
                labelFive.setTextColor(colorNormal);
            }
            if (iconTabFive != null) {
                iconTabFive.setImageBitmap(iconENo);
            }
        }
        labelOne.setTextColor(colorSelected);
        if (underlineOne != null) {
            underlineOne.setVisibility(VISIBLE);
        }
        iconTabOne.setImageBitmap(iconAOn);
        selectedTab = 0;
    }

    private void selectTabTwo() {
        if (selectedTab == 1) {
            return;
        }
        if (selectedTab == 0) {
            labelOne.setTextColor(colorNormal);
            iconTabOne.setImageBitmap(iconANo);
            if (underlineOne != null) {
                underlineOne.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 2) {
            labelThree.setTextColor(colorNormal);
            iconTabThree.setImageBitmap(iconCNo);
            if (underlineThree != null) {
                underlineThree.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 3) {
            labelFour.setTextColor(colorNormal);
            iconTabFour.setImageBitmap(iconDNo);
            if (underlineFour != null) {
                underlineFour.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 4) {
            if (labelFive != null) {
                labelFive.setTextColor(colorNormal);
            }
            if (iconTabFive != null) {
                iconTabFive.setImageBitmap(iconENo);
            }
        }
        labelTwo.setTextColor(colorSelected);
        iconTabTwo.setImageBitmap(iconBOn);
        if (underlineTwo != null) {
            underlineTwo.setVisibility(VISIBLE);
        }
        selectedTab = 1;
    }

    private void selectTabThree() {
        if (selectedTab == 2) {
            return;
        }
        if (selectedTab == 1) {
            labelTwo.setTextColor(colorNormal);
            iconTabTwo.setImageBitmap(iconBNo);
            if (underlineTwo != null) {
                underlineTwo.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 0) {
            labelOne.setTextColor(colorNormal);
            iconTabOne.setImageBitmap(iconANo);
            if (underlineOne != null) {
                underlineOne.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 3) {
            labelFour.setTextColor(colorNormal);
            iconTabFour.setImageBitmap(iconDNo);
            if (underlineFour != null) {
                underlineFour.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 4) {
            if (labelFive != null) {
                labelFive.setTextColor(colorNormal);
            }
            if (iconTabFive != null) {
                iconTabFive.setImageBitmap(iconENo);
            }
        }
        labelThree.setTextColor(colorSelected);
        iconTabThree.setImageBitmap(iconCOn);
        if (underlineThree != null) {
            underlineThree.setVisibility(VISIBLE);
        }
        selectedTab = 2;
    }

    private void selectTabFour() {
        if (selectedTab == 3) {
            return;
        }
        if (selectedTab == 1) {
            labelTwo.setTextColor(colorNormal);
            iconTabTwo.setImageBitmap(iconBNo);
            if (underlineTwo != null) {
                underlineTwo.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 2) {
            labelThree.setTextColor(colorNormal);
            iconTabThree.setImageBitmap(iconCNo);
            if (underlineThree != null) {
                underlineThree.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 0) {
            labelOne.setTextColor(colorNormal);
            iconTabOne.setImageBitmap(iconANo);
            if (underlineOne != null) {
                underlineOne.setVisibility(INVISIBLE);
            }
        } else if (selectedTab == 4) {
            if (labelFive != null) {
                labelFive.setTextColor(colorNormal);
            }
            if (iconTabFive != null) {
                iconTabFive.setImageBitmap(iconENo);
            }
        }
        labelFour.setTextColor(colorSelected);
        iconTabFour.setImageBitmap(iconDOn);
        if (underlineFour != null) {
            underlineFour.setVisibility(VISIBLE);
        }
        selectedTab = 3;
    }

    /**
     * Tab five has no underline, so only its label and icon change, each one null-checked.
     */
    private void selectTabFive() {
        if (selectedTab == 4) {
            return;
        }
        if (selectedTab == 1) {
            labelTwo.setTextColor(colorNormal);
            iconTabTwo.setImageBitmap(iconBNo);
        } else if (selectedTab == 2) {
            labelThree.setTextColor(colorNormal);
            iconTabThree.setImageBitmap(iconCNo);
        } else if (selectedTab == 0) {
            labelOne.setTextColor(colorNormal);
            iconTabOne.setImageBitmap(iconANo);
        } else if (selectedTab == 3) {
            labelFour.setTextColor(colorNormal);
            iconTabFour.setImageBitmap(iconDNo);
        }
        if (labelFive != null) {
            labelFive.setTextColor(colorSelected);
        }
        if (iconTabFive != null) {
            iconTabFive.setImageBitmap(iconEOn);
        }
        selectedTab = 4;
    }

    /**
     * A positive count shows the number and the dot; zero or a negative count hides both.
     * INVISIBLE keeps their space in the layout, so the bar does not shift. Example: 3 shows "3"
     * with the dot, and 0 hides them.
     */
    public void setMsgUnRead(int unread) {
        if (msgCountText != null) {
            if (unread > 0) {
                msgCountText.setText(String.valueOf(unread));
                msgCountText.setVisibility(VISIBLE);
            } else {
                msgCountText.setVisibility(INVISIBLE);
            }
        }
        if (unreadView != null) {
            if (unread > 0) {
                unreadView.setVisibility(VISIBLE);
            } else {
                unreadView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Toggles the dot with INVISIBLE rather than GONE, and does nothing when the layout lacks it.
     */
    public void setDynamicUnRead(boolean unread) {
        if (unreadDynamicView != null) {
            if (unread) {
                unreadDynamicView.setVisibility(VISIBLE);
            } else {
                unreadDynamicView.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Must run after construction and before any tap or applyTabState call. It binds the host and
     * loads each tab's icons through BitmapHelper, then shows every tab unselected, so no tab
     * looks selected until applyTabState is called.
     */
    public void init(Application application, Activity activity) {
        this.activity = activity;
        iconAOn = BitmapHelper.getInstance(application).getBitmap(R.drawable.main_a_on);
        iconANo = BitmapHelper.getInstance(application).getBitmap(R.drawable.main_a_no);
        iconBOn = BitmapHelper.getInstance(application).getBitmap(R.drawable.main_b_on);
        iconBNo = BitmapHelper.getInstance(application).getBitmap(R.drawable.main_b_no);
        iconCOn = BitmapHelper.getInstance(application).getBitmap(R.drawable.main_c_on);
        iconCNo = BitmapHelper.getInstance(application).getBitmap(R.drawable.main_c_no);
        iconDOn = BitmapHelper.getInstance(application).getBitmap(R.drawable.main_d_on);
        iconDNo = BitmapHelper.getInstance(application).getBitmap(R.drawable.main_d_no);
        // The tab-five bitmaps are loaded only when its container exists.
        if (tabFive != null) {
            iconEOn = BitmapHelper.getInstance(application).getBitmap(R.drawable.main_e_on);
            iconENo = BitmapHelper.getInstance(application).getBitmap(R.drawable.main_e_no);
        }
        iconStart = BitmapHelper.getInstance(application).getBitmap(R.drawable.main_start);

        iconTabOne.setImageBitmap(iconANo);
        iconTabTwo.setImageBitmap(iconBNo);
        iconTabThree.setImageBitmap(iconCNo);
        iconTabFour.setImageBitmap(iconDNo);

        if (iconTabFive != null) {
            iconTabFive.setImageBitmap(iconENo);
        }

        if (plusButton != null) {
            plusButton.setImageBitmap(iconStart);
        }

        if (plusLiveButton != null) {
            plusLiveButton.setImageBitmap(iconStart);
        }

        if (plusMoreButton != null) {
            plusMoreButton.setImageBitmap(iconStart);
        }


        // Labels start in colorNormal, matching the unselected icons set above.
        labelOne.setTextColor(colorNormal);
        labelTwo.setTextColor(colorNormal);
        labelThree.setTextColor(colorNormal);
        labelFour.setTextColor(colorNormal);
        if (labelFive != null) {
            labelFive.setTextColor(colorNormal);
        }
    }

}
