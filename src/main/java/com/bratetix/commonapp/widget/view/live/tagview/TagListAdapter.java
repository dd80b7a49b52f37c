/*
 * Shows tags in one of several item layouts chosen by layoutType and sizes each item from values
 * set through the setters. Clicks either open a tag page (type 1) or select a single tag (types 2
 * to 4, or any type when selectable is on). The setters are only read when item views are
 * inflated, bound or clicked, so they should be set before the adapter shows data. When autoScroll
 * is on, binding the selected item scrolls the attached list so that the selection lands
 * scrollOffset places from the start. Selection works the same way as in the hot tag adapter: one
 * click clears every flag, marks the clicked item and rebinds the list.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.hottag.TagSelectListener;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

public class TagListAdapter extends BaseRecyclerAdapter<TagListViewHolder, TagItem> {
    /**
     * width and height are applied per layoutType in afterBindViewHolder. imageSize sets both
     * sides of the image, if the layout has one. All three stay 0 until setItemSize is called.
     */
    private int width;
    private int height;
    private int imageSize;
    /**
     * Values 1 to 5 choose a layout. Any other value, including the default 0, inflates the type 1
     * layout but gets no sizing or selection styling, and a click does something only when
     * selectable is set.
     */
    private int layoutType;
    private boolean boldSelected = false;
    private MyRecyclerView recyclerView;
    private Activity activity;
    /**
     * Read only for layout types 2 to 4: 1 applies width, 2 wraps content. Any other value leaves
     * the width as inflated or as last set on a recycled view.
     */
    private int widthMode = 1;//默认为固定宽度
    private boolean selectable = false;
    /**
     * Number of items left before the selected one when auto-scrolling. For example, with a
     * selection at position 7 and an offset of 2, the list scrolls to position 5.
     */
    private int scrollOffset = 2;
    private boolean autoScroll = false;
    private TagSelectListener listener;

    public TagListAdapter(Context context, ArrayList<TagItem> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {


        // Types 3 and 4 inflate the same layout and are treated alike throughout this class.
        if (layoutType == 1) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag, parent, false);
        } else if (layoutType == 2) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_noimg, parent, false);
        } else if (layoutType == 3) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui3, parent, false);
        } else if (layoutType == 4) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui3, parent, false);
        } else if (layoutType == 5) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag_ui5, parent, false);
        }


        return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_tag, parent, false);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    @Override
    protected TagListViewHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new TagListViewHolder(convertView);
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setBoldSelected(boolean boldSelected) {
        this.boldSelected = boldSelected;
    }

    public void setItemSize(int width, int height, int imageSize) {
        this.width = width;
        this.height = height;
        this.imageSize = imageSize;
    }

    @Override
    protected void afterBindViewHolder(TagListViewHolder holder, int position) {
        if (layoutType == 1) {
            // Only type 1 fixes both dimensions. Types 2 to 4 set the width alone.
            holder.itemView.getLayoutParams().width = width;
            holder.itemView.getLayoutParams().height = height;
        } else if (layoutType == 2) {//设置宽度,加入自适应宽度模式
            if (widthMode == 1) {
                holder.itemView.getLayoutParams().width = width;
            } else if (widthMode == 2) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

        } else if (layoutType == 3) {
            if (widthMode == 1) {
                holder.itemView.getLayoutParams().width = width;
            } else if (widthMode == 2) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (layoutType == 4) {
            if (widthMode == 1) {
                holder.itemView.getLayoutParams().width = width;
            } else if (widthMode == 2) {
                holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        } else if (layoutType == 5) {//自适应宽度
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

        }
        TagItem item = getItem(position);
        // Stores the bound index on the item itself, so the object passed to onTagSelected carries
        // its current position.
        item.position = position;
        if (holder.imageView != null) {
            // Square image of imageSize on each side, loaded from img whatever the selection
            // state.
            holder.imageView.getLayoutParams().width = imageSize;
            holder.imageView.getLayoutParams().height = imageSize;

            ImageLoader.loadImage(getContext(), holder.imageView, ApiUrls.getImgUrl(item.img));
        }


        // Only type 2 changes the color and size of the text. Bold is switched on and off only
        // while boldSelected is set; otherwise the typeface is left as inflated.
        if (layoutType == 2) {
            if (item.selected) {
                if (holder.selectedView != null) {
                    holder.selectedView.setVisibility(View.VISIBLE);
                }
                holder.textView.setTextColor(getContext().getResources().getColor(R.color.color_hottag_txt_on));
                if (boldSelected) {
                    holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hottag_txt_on));
            } else {
                if (holder.selectedView != null) {
                    holder.selectedView.setVisibility(View.INVISIBLE);
                }
                holder.textView.setTextColor(getContext().getResources().getColor(R.color.color_hottag_txt_no));
                if (boldSelected) {
                    holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hottag_txt));
            }
        } else if (layoutType == 3) {
            // Types 3 and 4 express selection only through the selected state of the text view.
            holder.textView.setSelected(item.selected);
        } else if (layoutType == 4) {
            holder.textView.setSelected(item.selected);
        } else if (layoutType == 5) {
            if (holder.dividerView != null) {
                // The first item hides its divider, so dividers appear only between items.
                if (position == 0) {
                    holder.dividerView.setVisibility(View.GONE);
                } else {
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
            }
            if (holder.imageView != null) {
                // The cast requires the image to sit directly in a ConstraintLayout in
                // item_hot_tag_ui5. The selected item uses 100% of the percent width and
                // unselected items use 80%.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.imageView.getLayoutParams();
                if (item.selected) {
                    layoutParams.matchConstraintPercentWidth = 1f;
                } else {
                    layoutParams.matchConstraintPercentWidth = 0.8f;
                }
                holder.imageView.setLayoutParams(layoutParams);
            }
        }


        if (autoScroll) {
            // This runs on every bind of the selected item, including the rebind that follows a
            // click. For example, a selection at position 1 with offset 2 gives -1, which is
            // clamped to 0.
            if (item.selected) {//自动滚动
                if (recyclerView != null) {
                    int toPosition = position - scrollOffset;
                    if (toPosition < 0) {
                        toPosition = 0;
                    }
                    recyclerView.smoothScrollToPosition(toPosition, 150f);
                }
            }
        }

        if (holder.textView != null) {
            holder.textView.setText(item.name);
        }
        // A new listener is created per bind so that it captures the item now at this position.
        holder.itemView.setOnClickListener(new TagListClickListener(item));
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setWidthMode(int widthMode) {
        this.widthMode = widthMode;
    }

    private class TagListClickListener implements View.OnClickListener {

        private TagItem item;

        public TagListClickListener(TagItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Type 1 opens the page registered under the router key, with the item under the "TAG"
            // extra. It uses the activity field, so setActivity must be called first.
            if (layoutType == 1) {
                Intent intent = new Intent();
                intent.putExtra("TAG", item);
                PageRouter.getActivity("TAGLIVEACTIVITY").startActivity(activity, intent);
            } else if (layoutType == 2 || layoutType == 3 || layoutType == 4 || selectable) {
                if (!item.selected) {
                    for (TagItem t : getDatas()) {
                        t.selected = false;
                    }
                    item.selected = true;
                    notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.onTagSelected(item);
                }
            }
        }
    }


}
