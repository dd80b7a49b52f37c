/*
 * Binds personal function entries into a vertical list in which each item's tag picks a layout:
 * account balance, one-to-one status, level, or a plain row, with a null entry shown as a loading
 * footer. Values shown in the special rows come from the shared UserCache. The one-to-one switch
 * posts an OtoNeedToggleEvent on the default EventBus. As rows bind, each row's pixel height is
 * recorded so the header view first gets an estimate at position 0 and then the summed height when
 * the last item binds. setActivity must be called before clicks, because opening a function and
 * starting the price editor both use it.
 */
package com.bratetix.commonapp.module.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.core.oto.event.OtoNeedToggleEvent;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.module.personal.PersonalFunctionManager;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class PersonalFuncListAdapter extends BaseRecyclerAdapter<PersonalFuncViewHolder, FunctionItem> {
    private int spacing = 0;
    private Activity activity;
    private boolean loadCompleted = false;
    private EmptyStateAdapter loadListener;
    private int scrollOffset;
    private HashMap<Integer, Integer> itemHeights;
    private View headerView;

    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_LIST = 1;
    private static final int TYPE_BALANCE = 2;
    private static final int TYPE_OTO_STATUS = 3;
    private static final int TYPE_LEVEL = 4;


    public PersonalFuncListAdapter(Context context, ArrayList<FunctionItem> list) {
        super(context, list);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == TYPE_LIST) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_list, parent, false);
        } else if (viewType == TYPE_BALANCE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_list_balance, parent, false);
        } else if (viewType == TYPE_OTO_STATUS) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_list_otostatus, parent, false);
        } else if (viewType == TYPE_LEVEL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_list_level, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_personal_func_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item means the footer. Tags are compared by calling equals on the constant, so a
        // null tag falls through to the plain row type.
        FunctionItem item = getItem(position);
        if (item == null) {
            return TYPE_FOOTER;
        } else {
            if ("account".equals(item.tag)) {
                return TYPE_BALANCE;
            } else if ("model".equals(item.tag)) {
                return TYPE_OTO_STATUS;
            } else if ("level".equals(item.tag)) {
                return TYPE_LEVEL;
            }
            return TYPE_LIST;
        }

    }

    public void setSpacing(int offset) {
        spacing = offset;
    }

    @Override
    protected PersonalFuncViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        PersonalFuncViewHolder holder = new PersonalFuncViewHolder(itemView);
        return holder;
    }

    public void setActivity(Activity a) {
        this.activity = a;
    }

    public void setLoadCompleted(boolean b) {
        loadCompleted = b;
    }

    public void setLoadListener(EmptyStateAdapter loadListener) {
        this.loadListener = loadListener;
    }

    public void setHeaderView(View view) {
        headerView = view;
    }

    @Override
    protected void afterBindViewHolder(PersonalFuncViewHolder h, int position) {
        // The map is also rebuilt if the first bind happens at a position other than 0, so the put
        // below always has a map to write to.
        if (position == 0 || itemHeights == null) {
            itemHeights = new HashMap<>();
        }
        FunctionItem item = getItem(position);
        if (item != null) {
            ItemListener listener = new ItemListener(item);

            if (h.nameText != null) {
                h.nameText.setText(item.getName());
            }
            if (h.balanceText != null) {
                // Any row whose layout has a balance field shows the cached user balance, not a
                // value taken from the item.
                h.balanceText.setText(UserCache.getInstance().getCache().balance);
            }
            if (h.iconView != null) {
                ImageLoader.loadImage(getContext(), h.iconView, ApiUrls.getImgUrl(item.getIcon()));
            }

            UserCache cache = UserCache.getInstance().getCache();
            if (h.otoSwitch != null) { // 开启的那个SwitchButton
                // The switch is inverted: it is checked when isotoon is false, and
                // onCheckedChanged turns isChecked back into isOn with the same negation. The
                // listener is attached only after the state has been set.
                h.otoSwitch.setCheckedNoEvent(!cache.isotoon);
                h.otoSwitch.setOnCheckedChangeListener(listener);
            }
            if (h.otoPriceLayout != null) { // 对应的LinearLayout也监听一个，
                h.otoPriceLayout.setOnClickListener(listener);
            }
            if (h.otoPriceText != null) { // 1对1费用显示
                if (StringUtil.isEmptyOrNull(cache.otoprice)) {
                    // An empty price is replaced with "15" in the cached user object itself, so
                    // later reads of cache.otoprice see that value too.
                    cache.otoprice = "15";
                }
                h.otoPriceText.setText(cache.otoprice);
            }
            if (h.levelView != null) {
                h.levelView.setLevel(cache.rank_id);
            }

            // Base height is one list-row dimension. A row with the price layout counts two, and
            // the spacing below the row is added on top: with a 150 px dimension and 20 px
            // spacing, a price row records 320 and a plain row 170.
            int itemHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_personal_list_item_h);
            if (h.otoPriceLayout != null) { // 要显示两条item的高度
                itemHeight += getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_personal_list_item_h);
            }

            if (h.lineSpaceView != null) { // 列表项下方的间距
                ViewGroup.LayoutParams params = h.lineSpaceView.getLayoutParams();
                params.height = item.getLinespace();
                h.lineSpaceView.setLayoutParams(params);
                itemHeight += params.height;
            }
            // Each real item is stored by position, so the final sum covers only the rows bound
            // since the map was last rebuilt.
            itemHeights.put(position, Integer.valueOf(itemHeight));
            h.itemView.setOnClickListener(listener);

            if (position == 0) { //第一个元素，先给header设置一个预估高度
                if (headerView != null) {
                    ViewGroup.LayoutParams params = headerView.getLayoutParams();
                    // First guess is twice the first row's height times the item count: 10 items
                    // at 170 px give 3400 px, until the last item's bind replaces it.
                    params.height = getItemCount() * itemHeight * 2;


                    headerView.setLayoutParams(params);
                }
            } else if (position == getItemCount() - 1) { //最后一个元素，用各项高度之和设置header的高度
                // Reached only when the last position holds a real item; if a footer comes last,
                // the estimate stays. Rows not bound in this pass are left out of the sum.
                int h2 = 0;
                Collection<Integer> values = itemHeights.values();
                for (Integer v : values) {
                    h2 += v.intValue();
                }
                if (h2 != 0 && headerView != null) {
                    ViewGroup.LayoutParams params = headerView.getLayoutParams();
                    params.height = h2;
                    headerView.setLayoutParams(params);
                }
            }
        } else { // 是空，是footer.
            // The footer is stretched to the screen width, or to the header's width once a header
            // is set.
            if (headerView == null) {
                h.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                h.itemView.getLayoutParams().width = headerView.getWidth();
            }
            // The flag is set first so later rebinds of the footer do not call reset again.
            if (loadCompleted == false) {
                loadCompleted = true;
                if (loadListener != null) {
                    loadListener.reset();
                }
            }
        }
    }

    /**
     * Acts as both the row click listener and the one-to-one switch listener for one bound item.
     */
    private class ItemListener implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        private FunctionItem item;

        public ItemListener(FunctionItem item) {
            this.item = item;
        }


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            OtoNeedToggleEvent event = new OtoNeedToggleEvent();
            UserCache cache = UserCache.getInstance().getCache();
            event.isOn = !isChecked;
            // Falls back to "15" when the cached price is empty, not a number (Long.valueOf
            // throws), or not positive: "abc" and "0" both send "15", while "30" sends "30".
            // Unlike the bind step, this does not write the fallback back into the cache.
            if (StringUtil.isEmptyOrNull(cache.otoprice)) {
                event.price = "15";
            } else {
                try {
                    long price = Long.valueOf(cache.otoprice);
                    if (price <= 0) {
                        event.price = "15";
                    } else {
                        event.price = cache.otoprice;
                    }
                } catch (Exception e) {
                    event.price = "15";
                }
            }
            EventBus.getDefault().post(event);
        }

        @Override
        public void onClick(View v) {
            // A click on the view with id otopriceLL starts Edit1v1priceActivity for a result with
            // request code 8. A click on any other view opens the item's function.
            if(v.getId()!=R.id.otopriceLL){
                PersonalFunctionManager.openFunction(activity, item);
            }else{
                Intent intent = new Intent(activity, Edit1v1priceActivity.class);
                activity.startActivityForResult(intent,8);
            }
        }
    }
}
