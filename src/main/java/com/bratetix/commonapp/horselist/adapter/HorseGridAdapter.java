/*
 * Binds the flattened horse list as a grouped grid. Header entries collapse to zero height in the
 * item rows, and the group label is drawn by the header binding. Every visible item gets a cell
 * width and paddings that centre its content in its column. Cell sizes are computed once from the
 * parent width and kept in fields, unless the holder's attributes ask for their own spacing. Each
 * bound row gets a click listener that either hands a car tap to the HorseListCallback or opens
 * the purchase page with the pay types last given to setPayTypes. When money purchases are
 * blocked, it shows a tip dialog instead of the page.
 */
package com.bratetix.commonapp.horselist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.TipDialog;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class HorseGridAdapter extends BaseGroupAdapter<HorseGroupHolder, HorseItemHolder, HorseItem> {
    private HorseListCallback callback;
    private int columnWidth;
    private int itemWidth;
    private TipDialog messageDialog;
    private View parentView;
    private int itemSpace;
    private int itemSpaceExtra;
    private int columnCount;
    private int viewType = 11;
    private EmptyStateAdapter itemListener;
    private int hiddenCount = 0;
    private Activity activity;
    private String alipayType;
    private String wxpayType;
    private boolean useGrid = false;

    public HorseGridAdapter(Context context, ArrayList<HorseItem> items) {
        super(context, items);
    }

    @Override
    public long getHeaderId(int position) {
        return super.getHeaderId(position);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_list, parent, false);
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_horse_group, parent, false);
    }

    @Override
    protected HorseItemHolder createViewHolder(ViewGroup parent, View contextView, int viewType) {
        return new HorseItemHolder(contextView);
    }

    @Override
    protected HorseGroupHolder createGroupHolder(ViewGroup parent, View contextView, int viewType) {
        return new HorseGroupHolder(contextView);
    }

    @Override
    public void onBindHeaderViewHolder(HorseGroupHolder holder, int position) {
        // The background cycles through four colours by group index: 0 green, 1 red, 2 ora, 3
        // blue, so group 5 gets red. p_position is never negative for entries built by the
        // manager, so one branch always matches.
        HorseItem horseItem = getItem(position);
        holder.typeName.setText(horseItem.typename);
        int p_position = horseItem.p_position;
        if (p_position % 4 == 0) {
            holder.typeName.setBackgroundResource(R.drawable.horselist_bg_green);
        } else if (p_position % 4 == 1) {
            holder.typeName.setBackgroundResource(R.drawable.horselist_bg_red);
        } else if (p_position % 4 == 2) {
            holder.typeName.setBackgroundResource(R.drawable.horselist_bg_ora);
        } else if (p_position % 4 == 3) {
            holder.typeName.setBackgroundResource(R.drawable.horselist_bg_blue);
        }
    }

    @Override
    public String getHeaderString(int position) {
        // typeid is the group index as a string, so every entry of one group shares the same
        // header key.
        return getItem(position).typeid;
    }

    @Override
    public boolean showHeader(int position) {
        // True for header entries and for every third item of a group, as marked by the manager.
        if (getItem(position).isfirstcolumn) {
            return true;
        }
        return false;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    protected void afterBindViewHolder(HorseItemHolder holder, int position) {
        boolean isReAttr = false;
        if (holder.attrLayout != null) {
            isReAttr = holder.attrLayout.getAttrs().isReAttr();
        }
        hiddenCount = 0;//hiddenCount: the hidden items above this one, whatever order rows are bound in
        // The cost grows with position, because each bind rescans every earlier item.
        for (int i = 0; i < position; i++) {
            if (getItem(i).isInVisible) {
                hiddenCount++;
            }
        }

        if (!isReAttr) {//未重建属性时才计算格子尺寸
            // Kept after the first non-zero result. If the parent has not been laid out, its width
            // is 0, so columnWidth stays 0 and is tried again on the next bind. columnCount must
            // be positive before any bind.
            if (columnWidth == 0) {
                if (parentView == null) {
                    columnWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / columnCount;
                } else {
                    columnWidth = parentView.getWidth() / columnCount;
                }
            }
            if (itemSpace == 0) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_carshop_grid_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_carshop_grid_space_extra);
            }
            if (itemWidth == 0) {
                // Example with a 1080 px parent, 3 columns, itemSpace 8 and itemSpaceExtra 12:
                // columnWidth is 360 and itemWidth is (1080 - 24 - 48) / 3 = 336.
                itemWidth = (columnWidth * columnCount - itemSpaceExtra * 2 - columnCount * 2 * itemSpace) / columnCount;
            }
        }

        HorseItem courseItem = getItem(position);
        HorseItemClickListener horseItemClickListener = new HorseItemClickListener(courseItem);
        if(courseItem.isInVisible){
            holder.itemView.getLayoutParams().height=0;
        }else {

            if (!isReAttr) {
                // Example with entries [H0, A, C, D, E, H1, F]: binding F at position 6 counts 2
                // hidden headers, so index is 4, and 4 % 3 = 1 picks the middle-column padding.
                int index = position - hiddenCount;//去掉隐藏条目后的位置
                int tmpcolumnCount = columnCount;
                if (index % columnCount == 0) {
                    // The horizontal padding always adds up to columnWidth - itemWidth. With the
                    // example numbers, the first column gets left 20 and right 4, the last column
                    // gets left 4 and right 20, and a middle column gets 12 on each side, leaving
                    // 336 px of content in each.
                    holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, columnWidth - itemWidth - itemSpace - itemSpaceExtra, itemSpace);
                } else if (index % columnCount == --tmpcolumnCount) {
                    holder.itemView.setPadding(columnWidth - itemWidth - itemSpace - itemSpaceExtra, itemSpace, itemSpaceExtra + itemSpace, itemSpace);
                } else {
                    holder.itemView.setPadding((columnWidth - itemWidth) / 2, itemSpace, (columnWidth - itemWidth) / 2, itemSpace);
                }
                holder.itemView.getLayoutParams().width = columnWidth;
                if (holder.coverLayout != null) {
                    holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.coverLayout.getLayoutParams().width = itemWidth;
                    // Square cover: its height equals itemWidth.
                    holder.coverLayout.getLayoutParams().height = (int) (itemWidth * 1.0f);
                } else {
                    // Without a cover layout, the whole cell is square, columnWidth by
                    // columnWidth.
                    holder.itemView.getLayoutParams().height = columnWidth;
                }
            } else {
                // Spacing from attributes: only a positive column count in the holder's attrs
                // triggers mesureItemSpace. Otherwise the row keeps the size it already has.
                int column = -1, space = -1;
                if (holder.attrLayout != null) {
                    column = holder.attrLayout.getAttrs().getColumnCount();
                    space = holder.attrLayout.getAttrs().getItemSpace();
                }
                if (column > 0) {
                    mesureItemSpace(space, column, holder.spaceTop, holder.spaceLeft, holder.spaceRight, holder.spaceBottom, position, columnCount, hiddenCount);
                }
            }

            ImageLoader.loadImage(getContext(), holder.coverImage, ApiUrls.getImgUrl(courseItem.images));
            holder.nameText.setText(courseItem.name);
            if (holder.priceText != null) {
                // When there is a separate unit view, the price text leaves out the unit.
                if (holder.unitView != null) {
                    holder.priceText.setText(courseItem.getPriceInfoNoUnit());
                } else {
                    holder.priceText.setText(courseItem.getPriceInfo());
                }
            }
            if (holder.priceValueText != null) {
                holder.priceValueText.setText(courseItem.price);
            }
            if (holder.priceInfoText != null) {
                holder.priceInfoText.setText(courseItem.getPriceInfo2());
            }
        }
        // The listener is also attached to hidden header rows. It is rebuilt on every bind, so it
        // always holds the item now at this position.
        if (holder.coverImage != null) {
            holder.coverImage.setOnClickListener(horseItemClickListener);
        }
        holder.itemView.setOnClickListener(horseItemClickListener);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUseGrid(boolean useGrid) {
        this.useGrid = useGrid;
    }

    public void setItemListener(EmptyStateAdapter itemListener) {
        this.itemListener = itemListener;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setPayTypes(String alipayType, String wxpayType) {
        this.alipayType = alipayType;
        this.wxpayType = wxpayType;
    }

    private class HorseItemClickListener implements View.OnClickListener {
        private HorseItem horse;

        public HorseItemClickListener(HorseItem horse) {
            this.horse = horse;
        }

        @Override
        public void onClick(View v) {
            boolean handled=false;
            // A tap counts as a car tap only on a view with id iv_car and only when a callback is
            // set. Otherwise it falls through to the purchase flow.
            if (v.getId() == R.id.iv_car) {
                if (callback != null) {
                    callback.onCarClick(horse.id);
                    handled=true;
                }
            }
            if(!handled){
                PriceCache cache = PriceCache.getCache(App.getApp());
                // When the price cache says paying is not possible, money purchases are blocked
                // with the cached pay tip. Other buy types always open the page.
                if (!cache.canPay() && "money".equals(horse.buy_type)) {
                    showMessageDialog(cache.getPayTip());
                } else {
                    Intent data = new Intent();
                    data.putExtra("ZUOJIA", horse);
                    // The pay types are null until setPayTypes has been called.
                    data.putExtra("ALIPAYTYPE", alipayType);
                    data.putExtra("WXPAYTYPE", wxpayType);
                    PageRouter.getActivity("BUYZUOJIAACTIVITY").launch(activity, data);
                }
            }

        }
    }

    private void showMessageDialog(String msg) {
        // Created once and reused. setActivity must have been called first.
        if (messageDialog == null) {
            messageDialog = new TipDialog(activity);
        }
        messageDialog.setTipText(msg);
        messageDialog.show();
    }

    public void setCallback(HorseListCallback callback) {
        this.callback = callback;
    }
}
