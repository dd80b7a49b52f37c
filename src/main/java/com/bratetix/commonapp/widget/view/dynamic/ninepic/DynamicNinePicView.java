/*
 * Shows the thumbnails of one DynamicItem in up to nine ImageView cells, each with an optional
 * lock overlay, and turns a tap into either a full-size viewer or an unlock-payment dialog. A
 * style attribute picks one of two inflated layouts. In grid style, setData sizes and loads the
 * cells at once using a height the caller supplies. In single style, cell sizes come from the
 * view's own width, so setData waits until onLayout has recorded a width, then dispatches by image
 * count to one sizing method per count that also applies blur and lock state. Taps do nothing
 * until setActivity is called.
 */
package com.bratetix.commonapp.widget.view.dynamic.ninepic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.activity.publish.photoinfo.PhotoInfo;
import com.bratetix.commonapp.module.dynamic.shoufei.UnlockDialog;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * The view is itself the click listener of every visible cell, so one onClick serves both styles
 * and finds the tapped cell by view id. Cell and lock views are public fields, filled once in
 * initViews from the inflated layout.
 */
public class DynamicNinePicView extends LinearLayout implements View.OnClickListener {

    private static final int STYLE_GRID = 0;//网格的图片显示
    /**
     * Chosen through the attribute read in readAttributes. Any value other than this one falls
     * back to the grid branches, because every style test in the class compares against
     * STYLE_SINGLE only.
     */
    private static final int STYLE_SINGLE = 1;

    /**
     * Inflating with attachToRoot set to true returns the parent passed in, so this holds this
     * view itself; the lookups in initViews search its children.
     */
    private View rootView;
    /**
     * Stays STYLE_GRID unless an attribute set overrides it before initViews runs; changing it
     * afterwards would not swap the layout that is already inflated.
     */
    private int layoutType = STYLE_GRID;

    /**
     * The nine cells, used in order pic1 to pic9. setData and every single-style method use them
     * without null checks, so both inflated layouts must define iv_img1 to iv_img9. The lock views
     * are null-checked wherever they are touched, so a layout may leave them out.
     */
    public ImageView pic1;
    public ImageView lock1;
    public ImageView pic2;
    public ImageView lock2;
    public ImageView pic3;
    public ImageView lock3;
    public ImageView pic4;
    public ImageView lock4;
    public ImageView pic5;
    public ImageView lock5;
    public ImageView pic6;
    public ImageView lock6;
    public ImageView pic7;
    public ImageView lock7;
    public ImageView pic8;
    public ImageView lock8;
    public ImageView pic9;
    public ImageView lock9;

    /**
     * Needed both to start the large-picture screen and to build the unlock dialog; onClick
     * returns early while it is null.
     */
    private Activity activity;

    /**
     * The item last passed to setData. layoutByCount, onClick and isHorizontalPhoto all read it,
     * so none of them may run before setData.
     */
    private DynamicItem dynamicItem;
    /**
     * Set by requestPayment to the item whose unlock was asked for. It is package-private, like
     * showPayDialog, so code in the same package can reach it.
     */
    DynamicItem pendingItem;
    private UnlockDialog photoCostDialog;//解锁支付
    /**
     * Created on first use by showPayDialog and then reused for every later purchase from this
     * view.
     */
    private DynamicListLoader payHelper;
    /**
     * Rebuilt on every tap on an unlocked item from the item's full-size and thumbnail lists, then
     * passed to the large-picture screen.
     */
    private ArrayList<PicItem> picItems;
    /**
     * Width from the most recent onLayout. It is zero until the first layout pass, and that zero
     * is what makes layoutByCount wait.
     */
    private int viewWidth;
    private boolean pendingLayout = false;//设置数据后置为true，宽度确定后在onLayout中重新排布
    /**
     * Thumbnail count found by the last layoutByCount run. onClick reads it to map cells 4 and 5
     * back to list positions when four images were placed in the two-by-two arrangement.
     */
    private int imageCount = 0;

    /**
     * Views created in code skip readAttributes, so they always use the grid layout.
     */
    public DynamicNinePicView(Context context) {
        super(context);
        initViews();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the layout style from the view's styleable attributes. The integer at index 0 of the
     * DynamicNinePicView styleable array becomes layoutType, and it defaults to STYLE_GRID when
     * the attribute is absent. defStyleRes is not forwarded; 0 is passed as the default style
     * resource. The TypedArray is recycled straight after, as the platform requires.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicNinePicView, defStyleAttr, 0);
        layoutType = typedArray.getInteger(0, STYLE_GRID);
        typedArray.recycle();
    }

    public DynamicNinePicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initViews, because initViews picks the layout file from
        // layoutType; with the two calls swapped, the grid layout would always be inflated.
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    /**
     * Inflates the layout for the current style into this view and caches the nine cell views and
     * nine lock views. Each constructor calls it once; calling it again would inflate a second
     * copy of the layout into this view.
     */
    private void initViews() {
        if (layoutType == STYLE_SINGLE) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dynamic_ninepic_a, this, true);
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dynamic_picview, this, true);
        }
        // findViewById returns null for an id the inflated layout lacks; only the lock fields may
        // stay null after these lookups.
        pic1 = rootView.findViewById(R.id.iv_img1);
        lock1 = rootView.findViewById(R.id.iv_lock1);
        pic2 = rootView.findViewById(R.id.iv_img2);
        lock2 = rootView.findViewById(R.id.iv_lock2);
        pic3 = rootView.findViewById(R.id.iv_img3);
        lock3 = rootView.findViewById(R.id.iv_lock3);
        pic4 = rootView.findViewById(R.id.iv_img4);
        lock4 = rootView.findViewById(R.id.iv_lock4);
        pic5 = rootView.findViewById(R.id.iv_img5);
        lock5 = rootView.findViewById(R.id.iv_lock5);
        pic6 = rootView.findViewById(R.id.iv_img6);
        lock6 = rootView.findViewById(R.id.iv_lock6);
        pic7 = rootView.findViewById(R.id.iv_img7);
        lock7 = rootView.findViewById(R.id.iv_lock7);
        pic8 = rootView.findViewById(R.id.iv_img8);
        lock8 = rootView.findViewById(R.id.iv_lock8);
        pic9 = rootView.findViewById(R.id.iv_img9);
        lock9 = rootView.findViewById(R.id.iv_lock9);
    }

    public DynamicNinePicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    /**
     * The four-argument View constructor exists only from API 21, hence the annotation. This
     * constructor keeps the same read-then-inflate order as the others.
     */
    @TargetApi(21)
    public DynamicNinePicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Binds an item and lays out its thumbnails. preHeight is used only in grid style, as the
     * height of every shown cell. In single style the work goes to layoutByCount, which returns at
     * once when no width is known yet; pendingLayout then stays true and onLayout repeats the call
     * after measuring. Grid style loads the stored thumbnail strings directly with no blur or lock
     * handling. The single-style methods pass each string through ApiUrls.getImgUrl and follow
     * needShowLock.
     */
    public void setData(int preHeight, DynamicItem dynamicItem) {
        this.dynamicItem = dynamicItem;
        // Set in both styles, but only the single-style branch of onLayout reads it; layoutByCount
        // clears it once it has a width to work with.
        pendingLayout = true;
        if (layoutType == STYLE_SINGLE) {
            layoutByCount();
        } else {
            ArrayList<String> thumbImg = dynamicItem.getImgs_thumb();
            // A null or empty thumbnail list counts as zero images. That hides the whole view and
            // leaves the cells untouched from whatever was bound before.
            int imgSize = thumbImg == null || thumbImg.size() == 0 ? 0 : thumbImg.size();
            if (imgSize == 0) {
                this.setVisibility(GONE);
                return;
            }
            this.setVisibility(VISIBLE);
            // Gathers the cells into an array so both loops below can address them by index.
            ImageView[] imageViews = new ImageView[9];
            imageViews[0] = pic1;
            imageViews[1] = pic2;
            imageViews[2] = pic3;
            imageViews[3] = pic4;
            imageViews[4] = pic5;
            imageViews[5] = pic6;
            imageViews[6] = pic7;
            imageViews[7] = pic8;
            imageViews[8] = pic9;
            // Shows, sizes, wires and loads the first imgSize cells, capped at nine; thumbnails
            // beyond the ninth are not shown in grid style.
            for (int i = 0; i < imgSize && i < 9; i++) {
                imageViews[i].setVisibility(VISIBLE);
                // Only the height is changed; the width stays whatever the grid layout gives the
                // cell.
                imageViews[i].getLayoutParams().height = preHeight;
                imageViews[i].setOnClickListener(this);
                ImageLoader.load(getContext(), imageViews[i], thumbImg.get(i));
            }
            // Handles the unused slots after the last image. When imgSize is nine or more, this
            // loop does not run at all.
            for (int i = imgSize; i < 9; i++) {
                // Slots are treated in groups of three: indices 0–2, 3–5 and 6–8. An unused slot
                // in the same group as the last image becomes INVISIBLE, which keeps its space;
                // slots in later groups become GONE. For imgSize 5, slot 5 passes the middle test
                // (5 < 6 and 5 > 3) and is INVISIBLE, while slots 6, 7 and 8 fail every test and
                // are GONE. When imgSize is 3 or 6 the group is full, so every remaining slot is
                // GONE.
                if (i < 3 && imgSize < 3 || i < 6 && imgSize < 6 && imgSize > 3 || i < 9 && imgSize < 9 && imgSize > 6) {
                    imageViews[i].setVisibility(View.INVISIBLE);
                } else {
                    imageViews[i].setVisibility(View.GONE);
                }
                // Unused slots also lose their listener, so a tap on a blank slot cannot open the
                // viewer at a position with no image.
                imageViews[i].setOnClickListener(null);
            }
        }
    }

    /**
     * Entry point for single style: picks one sizing method by thumbnail count. It does nothing
     * until viewWidth is known, because every counted method except layoutOne divides viewWidth
     * into cells. A nonzero width also means onLayout has run, so getLayoutParams returns the
     * params the parent assigned; every method called from here writes to them.
     */
    private void layoutByCount() {
        if (viewWidth == 0) {
            return;
        }
        // Cleared before the branches run. When a layout method's setLayoutParams triggers another
        // layout pass, onLayout then finds nothing pending and does not repeat this work.
        pendingLayout = false;
        // Reset before counting, so an item with no thumbnails leaves zero here rather than the
        // previous item's count; ListUtil.isEmptyOrNull covers both null and empty lists.
        imageCount = 0;
        ArrayList<String> thumbImg = dynamicItem.getImgs_thumb();
        if (!ListUtil.isEmptyOrNull(thumbImg)) {
            imageCount = thumbImg.size();
        }
        if (imageCount == 0) {
            hideAllPics();
        } else if (imageCount == 1) {
            layoutOne(thumbImg);
        } else if (imageCount == 2) {
            layoutTwo(thumbImg);
        } else if (imageCount == 3) {
            layoutThree(thumbImg);
        } else if (imageCount == 4) {
            layoutFour(thumbImg);
        } else if (imageCount == 5) {
            layoutFive(thumbImg);
        } else if (imageCount == 6) {
            layoutSix(thumbImg);
        } else if (imageCount == 7) {
            layoutSeven(thumbImg);
        } else if (imageCount == 8) {
            layoutEight(thumbImg);
        } else if (imageCount >= 9) {
            layoutNine(thumbImg);
        }
    }

    /**
     * Collapses everything for an item with no thumbnails. All nine cells drop to zero size and
     * the view's own height goes to zero. Each cell is cleared through the loader, loses its
     * bitmap, is hidden and becomes unclickable, and every lock overlay that exists is hidden.
     * Unlike the counted layouts, it leaves the item's is_last_blur flag untouched.
     */
    private void hideAllPics() {
        ViewGroup.LayoutParams layoutParams1 = pic1.getLayoutParams();
        layoutParams1.width = 0;
        layoutParams1.height = 0;
        pic1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = pic2.getLayoutParams();
        layoutParams2.width = 0;
        layoutParams2.height = 0;
        pic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = pic3.getLayoutParams();
        layoutParams3.width = 0;
        layoutParams3.height = 0;
        pic3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = pic4.getLayoutParams();
        layoutParams4.width = 0;
        layoutParams4.height = 0;
        pic4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = pic5.getLayoutParams();
        layoutParams5.width = 0;
        layoutParams5.height = 0;
        pic5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = pic6.getLayoutParams();
        layoutParams6.width = 0;
        layoutParams6.height = 0;
        pic6.setLayoutParams(layoutParams6);
        ViewGroup.LayoutParams layoutParams7 = pic7.getLayoutParams();
        layoutParams7.width = 0;
        layoutParams7.height = 0;
        pic7.setLayoutParams(layoutParams7);
        ViewGroup.LayoutParams layoutParams8 = pic8.getLayoutParams();
        layoutParams8.width = 0;
        layoutParams8.height = 0;
        pic8.setLayoutParams(layoutParams8);
        ViewGroup.LayoutParams layoutParams9 = pic9.getLayoutParams();
        layoutParams9.width = 0;
        layoutParams9.height = 0;
        pic9.setLayoutParams(layoutParams9);
        // Zeroing this view's own height, not just the cells, makes the block take no room in its
        // parent.
        ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
        rootLayoutParams.height = 0;
        setLayoutParams(rootLayoutParams);

        // Setting the bitmap to null after the loader clear means no image from an earlier item
        // stays drawn in the hidden cell.
        ImageLoader.clear(pic1);
        pic1.setImageBitmap(null);
        pic1.setVisibility(View.GONE);
        pic1.setOnClickListener(null);
        if (lock1 != null) {
            lock1.setVisibility(View.GONE);
        }
        ImageLoader.clear(pic2);
        pic2.setImageBitmap(null);
        pic2.setVisibility(View.GONE);
        pic2.setOnClickListener(null);
        if (lock2 != null) {
            lock2.setVisibility(View.GONE);
        }
        ImageLoader.clear(pic3);
        pic3.setImageBitmap(null);
        pic3.setVisibility(View.GONE);
        pic3.setOnClickListener(null);
        if (lock3 != null) {
            lock3.setVisibility(View.GONE);
        }
        ImageLoader.clear(pic4);
        pic4.setImageBitmap(null);
        pic4.setVisibility(View.GONE);
        pic4.setOnClickListener(null);
        if (lock4 != null) {
            lock4.setVisibility(View.GONE);
        }
        ImageLoader.clear(pic5);
        pic5.setImageBitmap(null);
        pic5.setVisibility(View.GONE);
        pic5.setOnClickListener(null);
        if (lock5 != null) {
            lock5.setVisibility(View.GONE);
        }
        ImageLoader.clear(pic6);
        pic6.setImageBitmap(null);
        pic6.setVisibility(View.GONE);
        pic6.setOnClickListener(null);
        if (lock6 != null) {
            lock6.setVisibility(View.GONE);
        }
        ImageLoader.clear(pic7);
        pic7.setImageBitmap(null);
        pic7.setVisibility(View.GONE);
        pic7.setOnClickListener(null);
        if (lock7 != null) {
            lock7.setVisibility(View.GONE);
        }
        ImageLoader.clear(pic8);
        pic8.setImageBitmap(null);
        pic8.setVisibility(View.GONE);
        pic8.setOnClickListener(null);
        if (lock8 != null) {
            lock8.setVisibility(View.GONE);
        }
        ImageLoader.clear(pic9);
        pic9.setImageBitmap(null);
        pic9.setVisibility(View.GONE);
        pic9.setOnClickListener(null);
        if (lock9 != null) {
            lock9.setVisibility(View.GONE);
        }
    }

    /**
     * One image: the single cell takes a fixed size from dimension resources instead of a share of
     * viewWidth. It uses the landscape pair when isHorizontalPhoto is true and the other pair
     * otherwise. The other eight cells are zeroed and hidden, and the view's height matches the
     * cell.
     */
    private void layoutOne(ArrayList<String> thumbImg) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);
        ViewGroup.LayoutParams layoutParams1 = pic1.getLayoutParams();
        if (isHorizontalPhoto()) {
            layoutParams1.width = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_item_pic_witdh_h);
            layoutParams1.height = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_item_pic_height_h);
        } else {
            layoutParams1.width = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_item_video_witdh);
            layoutParams1.height = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_item_video_height);
        }
        pic1.setLayoutParams(layoutParams1);


        // Unused cells get zero width and height as well as GONE below. Params persist between
        // calls, so this stops sizes left by a larger earlier item from lingering.
        ViewGroup.LayoutParams layoutParams2 = pic2.getLayoutParams();
        layoutParams2.width = 0;
        layoutParams2.height = 0;
        pic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = pic3.getLayoutParams();
        layoutParams3.width = 0;
        layoutParams3.height = 0;
        pic3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = pic4.getLayoutParams();
        layoutParams4.width = 0;
        layoutParams4.height = 0;
        pic4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = pic5.getLayoutParams();
        layoutParams5.width = 0;
        layoutParams5.height = 0;
        pic5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = pic6.getLayoutParams();
        layoutParams6.width = 0;
        layoutParams6.height = 0;
        pic6.setLayoutParams(layoutParams6);
        ViewGroup.LayoutParams layoutParams7 = pic7.getLayoutParams();
        layoutParams7.width = 0;
        layoutParams7.height = 0;
        pic7.setLayoutParams(layoutParams7);
        ViewGroup.LayoutParams layoutParams8 = pic8.getLayoutParams();
        layoutParams8.width = 0;
        layoutParams8.height = 0;
        pic8.setLayoutParams(layoutParams8);
        ViewGroup.LayoutParams layoutParams9 = pic9.getLayoutParams();
        layoutParams9.width = 0;
        layoutParams9.height = 0;
        pic9.setLayoutParams(layoutParams9);

        // The view's height is set to exactly the content height, one row here; onLayout later
        // compares the real height against this value.
        ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
        rootLayoutParams.height = layoutParams1.height;
        setLayoutParams(rootLayoutParams);
        // needShowLock is read once per pass and applies to every cell. When it is true, each
        // shown cell gets a blurred load and a visible lock overlay. When it is false, the overlay
        // becomes INVISIBLE and the normal image loads. This pattern repeats for every shown cell
        // in every counted layout.
        boolean needShowLock = dynamicItem.needShowLock();
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(VISIBLE);
            }
        } else {
            // is_last_blur records whether the previous pass over this item drew blurred images;
            // if so, the cell is cleared through the loader before the unblurred load. The flag
            // lives on the item, not on the view.
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic1);
            }
            if (lock1 != null) {
                lock1.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
        }
        pic1.setVisibility(VISIBLE);
        pic1.setOnClickListener(this);
        ImageLoader.clear(pic2);
        pic2.setImageBitmap(null);
        pic2.setVisibility(GONE);
        pic2.setOnClickListener(null);
        ImageLoader.clear(pic3);
        pic3.setImageBitmap(null);
        pic3.setVisibility(GONE);
        pic3.setOnClickListener(null);
        ImageLoader.clear(pic4);
        pic4.setImageBitmap(null);
        pic4.setVisibility(View.GONE);
        pic4.setOnClickListener(null);
        ImageLoader.clear(pic5);
        pic5.setImageBitmap(null);
        pic5.setVisibility(View.GONE);
        pic5.setOnClickListener(null);
        ImageLoader.clear(pic6);
        pic6.setImageBitmap(null);
        pic6.setVisibility(GONE);
        pic6.setOnClickListener(null);
        ImageLoader.clear(pic7);
        pic7.setImageBitmap(null);
        pic7.setVisibility(GONE);
        pic7.setOnClickListener(null);
        ImageLoader.clear(pic8);
        pic8.setImageBitmap(null);
        pic8.setVisibility(GONE);
        pic8.setOnClickListener(null);
        ImageLoader.clear(pic9);
        pic9.setImageBitmap(null);
        pic9.setVisibility(GONE);
        pic9.setOnClickListener(null);
        // Records this pass's blur state on the item for the next pass to read; the same closing
        // step ends every counted layout.
        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Two images side by side: pic1 and pic2 become equal squares, all other cells are zeroed and
     * hidden, and the view is one row tall.
     */
    private void layoutTwo(ArrayList<String> thumbImg) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);
        ViewGroup.LayoutParams layoutParams1 = pic1.getLayoutParams();
        // Two columns share the width minus one gap. With viewWidth 1000 and a 10 px gap, (1000 -
        // 10) / 2 = 495, so each square is 495 px and the view is 495 px tall. Integer division
        // drops any odd pixel.
        layoutParams1.width = (viewWidth - space) / 2;
        layoutParams1.height = layoutParams1.width;
        pic1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = pic2.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        layoutParams2.height = layoutParams1.height;
        pic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = pic3.getLayoutParams();
        layoutParams3.width = 0;
        layoutParams3.height = 0;
        pic3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = pic4.getLayoutParams();
        layoutParams4.width = 0;
        layoutParams4.height = 0;
        pic4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = pic5.getLayoutParams();
        layoutParams5.width = 0;
        layoutParams5.height = 0;
        pic5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = pic6.getLayoutParams();
        layoutParams6.width = 0;
        layoutParams6.height = 0;
        pic6.setLayoutParams(layoutParams6);
        ViewGroup.LayoutParams layoutParams7 = pic7.getLayoutParams();
        layoutParams7.width = 0;
        layoutParams7.height = 0;
        pic7.setLayoutParams(layoutParams7);
        ViewGroup.LayoutParams layoutParams8 = pic8.getLayoutParams();
        layoutParams8.width = 0;
        layoutParams8.height = 0;
        pic8.setLayoutParams(layoutParams8);
        ViewGroup.LayoutParams layoutParams9 = pic9.getLayoutParams();
        layoutParams9.width = 0;
        layoutParams9.height = 0;
        pic9.setLayoutParams(layoutParams9);

        ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
        rootLayoutParams.height = layoutParams1.height;
        setLayoutParams(rootLayoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic1);
            }
            if (lock1 != null) {
                lock1.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
        }
        pic1.setVisibility(VISIBLE);
        pic1.setOnClickListener(this);
        // The second image goes to the second cell under the same lock decision, using list index
        // 1.
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
            if (lock2 != null) {
                lock2.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic2);
            }
            if (lock2 != null) {
                lock2.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
        }
        pic2.setVisibility(VISIBLE);
        pic2.setOnClickListener(this);
        ImageLoader.clear(pic3);
        pic3.setImageBitmap(null);
        pic3.setVisibility(GONE);
        pic3.setOnClickListener(null);
        ImageLoader.clear(pic4);
        pic4.setImageBitmap(null);
        pic4.setVisibility(View.GONE);
        pic4.setOnClickListener(null);
        ImageLoader.clear(pic5);
        pic5.setImageBitmap(null);
        pic5.setVisibility(View.GONE);
        pic5.setOnClickListener(null);
        ImageLoader.clear(pic6);
        pic6.setImageBitmap(null);
        pic6.setVisibility(GONE);
        pic6.setOnClickListener(null);
        ImageLoader.clear(pic7);
        pic7.setImageBitmap(null);
        pic7.setVisibility(GONE);
        pic7.setOnClickListener(null);
        ImageLoader.clear(pic8);
        pic8.setImageBitmap(null);
        pic8.setVisibility(GONE);
        pic8.setOnClickListener(null);
        ImageLoader.clear(pic9);
        pic9.setImageBitmap(null);
        pic9.setVisibility(GONE);
        pic9.setOnClickListener(null);
        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Three images as three equal squares in pic1 to pic3; cells 4 to 9 are zeroed and hidden, and
     * the view is one row tall.
     */
    private void layoutThree(ArrayList<String> thumbImg) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);
        ViewGroup.LayoutParams layoutParams1 = pic1.getLayoutParams();
        // Three columns share the width minus two gaps. With viewWidth 1000 and a 10 px gap, (1000
        // - 20) / 3 = 326, with the remainder of 2 dropped. The squares are 326 px and the view is
        // 326 px tall. The layouts for five to nine images use this same cell size.
        layoutParams1.width = (viewWidth - space * 2) / 3;
        layoutParams1.height = layoutParams1.width;
        pic1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = pic2.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        layoutParams2.height = layoutParams1.height;
        pic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = pic3.getLayoutParams();
        layoutParams3.width = layoutParams1.width;
        layoutParams3.height = layoutParams1.height;
        pic3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = pic4.getLayoutParams();
        layoutParams4.width = 0;
        layoutParams4.height = 0;
        pic4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = pic5.getLayoutParams();
        layoutParams5.width = 0;
        layoutParams5.height = 0;
        pic5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = pic6.getLayoutParams();
        layoutParams6.width = 0;
        layoutParams6.height = 0;
        pic6.setLayoutParams(layoutParams6);
        ViewGroup.LayoutParams layoutParams7 = pic7.getLayoutParams();
        layoutParams7.width = 0;
        layoutParams7.height = 0;
        pic7.setLayoutParams(layoutParams7);
        ViewGroup.LayoutParams layoutParams8 = pic8.getLayoutParams();
        layoutParams8.width = 0;
        layoutParams8.height = 0;
        pic8.setLayoutParams(layoutParams8);
        ViewGroup.LayoutParams layoutParams9 = pic9.getLayoutParams();
        layoutParams9.width = 0;
        layoutParams9.height = 0;
        pic9.setLayoutParams(layoutParams9);

        ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
        rootLayoutParams.height = layoutParams1.height;
        setLayoutParams(rootLayoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic1);
            }
            if (lock1 != null) {
                lock1.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
        }
        pic1.setVisibility(VISIBLE);
        pic1.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
            if (lock2 != null) {
                lock2.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic2);
            }
            if (lock2 != null) {
                lock2.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
        }
        pic2.setVisibility(VISIBLE);
        pic2.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
            if (lock3 != null) {
                lock3.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic3);
            }
            if (lock3 != null) {
                lock3.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
        }
        pic3.setVisibility(VISIBLE);
        pic3.setOnClickListener(this);
        ImageLoader.clear(pic4);
        pic4.setImageBitmap(null);
        pic4.setVisibility(View.GONE);
        pic4.setOnClickListener(null);
        ImageLoader.clear(pic5);
        pic5.setImageBitmap(null);
        pic5.setVisibility(View.GONE);
        pic5.setOnClickListener(null);
        ImageLoader.clear(pic6);
        pic6.setImageBitmap(null);
        pic6.setVisibility(GONE);
        pic6.setOnClickListener(null);
        ImageLoader.clear(pic7);
        pic7.setImageBitmap(null);
        pic7.setVisibility(GONE);
        pic7.setOnClickListener(null);
        ImageLoader.clear(pic8);
        pic8.setImageBitmap(null);
        pic8.setVisibility(GONE);
        pic8.setOnClickListener(null);
        ImageLoader.clear(pic9);
        pic9.setImageBitmap(null);
        pic9.setVisibility(GONE);
        pic9.setOnClickListener(null);
        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Four images using cells 1, 2, 4 and 5, with cell 3 zeroed and hidden. List positions 0 and 1
     * go to pic1 and pic2, and positions 2 and 3 go to pic4 and pic5. That is why onClick remaps
     * those two cells when imageCount is 4.
     */
    private void layoutFour(ArrayList<String> thumbImg) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);
        ViewGroup.LayoutParams layoutParams1 = pic1.getLayoutParams();
        // Half-width squares as in layoutTwo, for example 495 px for a 1000 px width with a 10 px
        // gap.
        layoutParams1.width = (viewWidth - space) / 2;
        layoutParams1.height = layoutParams1.width;
        pic1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = pic2.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        layoutParams2.height = layoutParams1.height;
        pic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = pic3.getLayoutParams();
        layoutParams3.width = 0;
        layoutParams3.height = 0;
        pic3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = pic4.getLayoutParams();
        layoutParams4.width = layoutParams1.width;
        layoutParams4.height = layoutParams1.height;
        pic4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = pic5.getLayoutParams();
        layoutParams5.width = layoutParams1.width;
        layoutParams5.height = layoutParams1.height;
        pic5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = pic6.getLayoutParams();
        layoutParams6.width = 0;
        layoutParams6.height = 0;
        pic6.setLayoutParams(layoutParams6);
        ViewGroup.LayoutParams layoutParams7 = pic7.getLayoutParams();
        layoutParams7.width = 0;
        layoutParams7.height = 0;
        pic7.setLayoutParams(layoutParams7);
        ViewGroup.LayoutParams layoutParams8 = pic8.getLayoutParams();
        layoutParams8.width = 0;
        layoutParams8.height = 0;
        pic8.setLayoutParams(layoutParams8);
        ViewGroup.LayoutParams layoutParams9 = pic9.getLayoutParams();
        layoutParams9.width = 0;
        layoutParams9.height = 0;
        pic9.setLayoutParams(layoutParams9);

        ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
        // Two cell heights plus the gap between them: 495 + 10 + 495 = 1000 px for the example
        // above, so the block is as tall as it is wide.
        rootLayoutParams.height = layoutParams1.height + space + layoutParams4.height;
        setLayoutParams(rootLayoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic1);
            }
            if (lock1 != null) {
                lock1.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
        }
        pic1.setVisibility(VISIBLE);
        pic1.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
            if (lock2 != null) {
                lock2.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic2);
            }
            if (lock2 != null) {
                lock2.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
        }
        pic2.setVisibility(VISIBLE);
        pic2.setOnClickListener(this);
        ImageLoader.clear(pic3);
        pic3.setImageBitmap(null);
        pic3.setVisibility(GONE);
        pic3.setOnClickListener(null);
        // pic3 is skipped, so the third image (index 2) goes to pic4 and the fourth (index 3) to
        // pic5.
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(2)));
            if (lock4 != null) {
                lock4.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic4);
            }
            if (lock4 != null) {
                lock4.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(2)));
        }
        pic4.setVisibility(VISIBLE);
        pic4.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(3)));
            if (lock5 != null) {
                lock5.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic5);
            }
            if (lock5 != null) {
                lock5.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(3)));
        }
        pic5.setVisibility(VISIBLE);
        pic5.setOnClickListener(this);
        ImageLoader.clear(pic6);
        pic6.setImageBitmap(null);
        pic6.setVisibility(GONE);
        pic6.setOnClickListener(null);
        ImageLoader.clear(pic7);
        pic7.setImageBitmap(null);
        pic7.setVisibility(GONE);
        pic7.setOnClickListener(null);
        ImageLoader.clear(pic8);
        pic8.setImageBitmap(null);
        pic8.setVisibility(GONE);
        pic8.setOnClickListener(null);
        ImageLoader.clear(pic9);
        pic9.setImageBitmap(null);
        pic9.setVisibility(GONE);
        pic9.setOnClickListener(null);
        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Five images: cells 1 to 5 at third-width, one per cell in list order; cells 6 to 9 are
     * zeroed and hidden.
     */
    private void layoutFive(ArrayList<String> thumbImg) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);
        ViewGroup.LayoutParams layoutParams1 = pic1.getLayoutParams();
        layoutParams1.width = (viewWidth - space * 2) / 3;
        layoutParams1.height = layoutParams1.width;
        pic1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = pic2.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        layoutParams2.height = layoutParams1.height;
        pic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = pic3.getLayoutParams();
        layoutParams3.width = layoutParams1.width;
        layoutParams3.height = layoutParams1.height;
        pic3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = pic4.getLayoutParams();
        layoutParams4.width = layoutParams1.width;
        layoutParams4.height = layoutParams1.height;
        pic4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = pic5.getLayoutParams();
        layoutParams5.width = layoutParams1.width;
        layoutParams5.height = layoutParams1.height;
        pic5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = pic6.getLayoutParams();
        layoutParams6.width = 0;
        layoutParams6.height = 0;
        pic6.setLayoutParams(layoutParams6);
        ViewGroup.LayoutParams layoutParams7 = pic7.getLayoutParams();
        layoutParams7.width = 0;
        layoutParams7.height = 0;
        pic7.setLayoutParams(layoutParams7);
        ViewGroup.LayoutParams layoutParams8 = pic8.getLayoutParams();
        layoutParams8.width = 0;
        layoutParams8.height = 0;
        pic8.setLayoutParams(layoutParams8);
        ViewGroup.LayoutParams layoutParams9 = pic9.getLayoutParams();
        layoutParams9.width = 0;
        layoutParams9.height = 0;
        pic9.setLayoutParams(layoutParams9);
        ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
        // Two cell heights plus one gap: with 326 px cells and a 10 px gap, the view is 326 + 10 +
        // 326 = 662 px tall.
        rootLayoutParams.height = layoutParams1.height + space + layoutParams4.height;
        setLayoutParams(rootLayoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic1);
            }
            if (lock1 != null) {
                lock1.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
        }
        pic1.setVisibility(VISIBLE);
        pic1.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
            if (lock2 != null) {
                lock2.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic2);
            }
            if (lock2 != null) {
                lock2.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
        }
        pic2.setVisibility(VISIBLE);
        pic2.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
            if (lock3 != null) {
                lock3.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic3);
            }
            if (lock3 != null) {
                lock3.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
        }
        pic3.setVisibility(VISIBLE);
        pic3.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(3)));
            if (lock4 != null) {
                lock4.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic4);
            }
            if (lock4 != null) {
                lock4.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(3)));
        }
        pic4.setVisibility(VISIBLE);
        pic4.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(4)));
            if (lock5 != null) {
                lock5.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic5);
            }
            if (lock5 != null) {
                lock5.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(4)));
        }
        pic5.setVisibility(VISIBLE);
        pic5.setOnClickListener(this);
        ImageLoader.clear(pic6);
        pic6.setImageBitmap(null);
        pic6.setVisibility(GONE);
        pic6.setOnClickListener(null);
        ImageLoader.clear(pic7);
        pic7.setImageBitmap(null);
        pic7.setVisibility(GONE);
        pic7.setOnClickListener(null);
        ImageLoader.clear(pic8);
        pic8.setImageBitmap(null);
        pic8.setVisibility(GONE);
        pic8.setOnClickListener(null);
        ImageLoader.clear(pic9);
        pic9.setImageBitmap(null);
        pic9.setVisibility(GONE);
        pic9.setOnClickListener(null);
        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Six images: cells 1 to 6 at third-width, one per cell in list order; cells 7 to 9 are zeroed
     * and hidden.
     */
    private void layoutSix(ArrayList<String> thumbImg) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);
        ViewGroup.LayoutParams layoutParams1 = pic1.getLayoutParams();
        layoutParams1.width = (viewWidth - space * 2) / 3;
        layoutParams1.height = layoutParams1.width;
        pic1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = pic2.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        layoutParams2.height = layoutParams1.height;
        pic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = pic3.getLayoutParams();
        layoutParams3.width = layoutParams1.width;
        layoutParams3.height = layoutParams1.height;
        pic3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = pic4.getLayoutParams();
        layoutParams4.width = layoutParams1.width;
        layoutParams4.height = layoutParams1.height;
        pic4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = pic5.getLayoutParams();
        layoutParams5.width = layoutParams1.width;
        layoutParams5.height = layoutParams1.height;
        pic5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = pic6.getLayoutParams();
        layoutParams6.width = layoutParams1.width;
        layoutParams6.height = layoutParams1.height;
        pic6.setLayoutParams(layoutParams6);
        ViewGroup.LayoutParams layoutParams7 = pic7.getLayoutParams();
        layoutParams7.width = 0;
        layoutParams7.height = 0;
        pic7.setLayoutParams(layoutParams7);
        ViewGroup.LayoutParams layoutParams8 = pic8.getLayoutParams();
        layoutParams8.width = 0;
        layoutParams8.height = 0;
        pic8.setLayoutParams(layoutParams8);
        ViewGroup.LayoutParams layoutParams9 = pic9.getLayoutParams();
        layoutParams9.width = 0;
        layoutParams9.height = 0;
        pic9.setLayoutParams(layoutParams9);
        ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
        // The same height as five images, since six still fills only the first two groups of
        // three: 662 px in the running example.
        rootLayoutParams.height = layoutParams1.height + space + layoutParams4.height;
        setLayoutParams(rootLayoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic1);
            }
            if (lock1 != null) {
                lock1.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
        }
        pic1.setVisibility(VISIBLE);
        pic1.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
            if (lock2 != null) {
                lock2.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic2);
            }
            if (lock2 != null) {
                lock2.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
        }
        pic2.setVisibility(VISIBLE);
        pic2.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
            if (lock3 != null) {
                lock3.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic3);
            }
            if (lock3 != null) {
                lock3.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
        }
        pic3.setVisibility(VISIBLE);
        pic3.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(3)));
            if (lock4 != null) {
                lock4.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic4);
            }
            if (lock4 != null) {
                lock4.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(3)));
        }
        pic4.setVisibility(VISIBLE);
        pic4.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(4)));
            if (lock5 != null) {
                lock5.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic5);
            }
            if (lock5 != null) {
                lock5.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(4)));
        }
        pic5.setVisibility(VISIBLE);
        pic5.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic6, ApiUrls.getImgUrl(thumbImg.get(5)));
            if (lock6 != null) {
                lock6.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic6);
            }
            if (lock6 != null) {
                lock6.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic6, ApiUrls.getImgUrl(thumbImg.get(5)));
        }
        pic6.setVisibility(VISIBLE);
        pic6.setOnClickListener(this);
        ImageLoader.clear(pic7);
        pic7.setImageBitmap(null);
        pic7.setVisibility(GONE);
        pic7.setOnClickListener(null);
        ImageLoader.clear(pic8);
        pic8.setImageBitmap(null);
        pic8.setVisibility(GONE);
        pic8.setOnClickListener(null);
        ImageLoader.clear(pic9);
        pic9.setImageBitmap(null);
        pic9.setVisibility(GONE);
        pic9.setOnClickListener(null);
        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Seven images: cells 1 to 7 at third-width in list order; cells 8 and 9 are zeroed and
     * hidden.
     */
    private void layoutSeven(ArrayList<String> thumbImg) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);
        ViewGroup.LayoutParams layoutParams1 = pic1.getLayoutParams();
        layoutParams1.width = (viewWidth - space * 2) / 3;
        layoutParams1.height = layoutParams1.width;
        pic1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = pic2.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        layoutParams2.height = layoutParams1.height;
        pic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = pic3.getLayoutParams();
        layoutParams3.width = layoutParams1.width;
        layoutParams3.height = layoutParams1.height;
        pic3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = pic4.getLayoutParams();
        layoutParams4.width = layoutParams1.width;
        layoutParams4.height = layoutParams1.height;
        pic4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = pic5.getLayoutParams();
        layoutParams5.width = layoutParams1.width;
        layoutParams5.height = layoutParams1.height;
        pic5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = pic6.getLayoutParams();
        layoutParams6.width = layoutParams1.width;
        layoutParams6.height = layoutParams1.height;
        pic6.setLayoutParams(layoutParams6);
        ViewGroup.LayoutParams layoutParams7 = pic7.getLayoutParams();
        layoutParams7.width = layoutParams1.width;
        layoutParams7.height = layoutParams1.height;
        pic7.setLayoutParams(layoutParams7);
        ViewGroup.LayoutParams layoutParams8 = pic8.getLayoutParams();
        layoutParams8.width = 0;
        layoutParams8.height = 0;
        pic8.setLayoutParams(layoutParams8);
        ViewGroup.LayoutParams layoutParams9 = pic9.getLayoutParams();
        layoutParams9.width = 0;
        layoutParams9.height = 0;
        pic9.setLayoutParams(layoutParams9);
        ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
        // Three cell heights and two gaps: 326 * 3 + 10 * 2 = 998 px for a 1000 px width with a 10
        // px gap. Eight and nine images use the same height.
        rootLayoutParams.height = layoutParams1.height + space + layoutParams4.height + space + layoutParams7.height;
        setLayoutParams(rootLayoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic1);
            }
            if (lock1 != null) {
                lock1.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
        }
        pic1.setVisibility(VISIBLE);
        pic1.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
            if (lock2 != null) {
                lock2.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic2);
            }
            if (lock2 != null) {
                lock2.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
        }
        pic2.setVisibility(VISIBLE);
        pic2.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
            if (lock3 != null) {
                lock3.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic3);
            }
            if (lock3 != null) {
                lock3.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
        }
        pic3.setVisibility(VISIBLE);
        pic3.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(3)));
            if (lock4 != null) {
                lock4.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic4);
            }
            if (lock4 != null) {
                lock4.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(3)));
        }
        pic4.setVisibility(VISIBLE);
        pic4.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(4)));
            if (lock5 != null) {
                lock5.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic5);
            }
            if (lock5 != null) {
                lock5.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(4)));
        }
        pic5.setVisibility(VISIBLE);
        pic5.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic6, ApiUrls.getImgUrl(thumbImg.get(5)));
            if (lock6 != null) {
                lock6.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic6);
            }
            if (lock6 != null) {
                lock6.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic6, ApiUrls.getImgUrl(thumbImg.get(5)));
        }
        pic6.setVisibility(VISIBLE);
        pic6.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic7, ApiUrls.getImgUrl(thumbImg.get(6)));
            if (lock7 != null) {
                lock7.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic7);
            }
            if (lock7 != null) {
                lock7.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic7, ApiUrls.getImgUrl(thumbImg.get(6)));
        }
        pic7.setVisibility(VISIBLE);
        pic7.setOnClickListener(this);
        ImageLoader.clear(pic8);
        pic8.setImageBitmap(null);
        pic8.setVisibility(GONE);
        pic8.setOnClickListener(null);
        ImageLoader.clear(pic9);
        pic9.setImageBitmap(null);
        pic9.setVisibility(GONE);
        pic9.setOnClickListener(null);
        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Eight images: cells 1 to 8 at third-width in list order; only cell 9 is zeroed and hidden.
     */
    private void layoutEight(ArrayList<String> thumbImg) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);
        ViewGroup.LayoutParams layoutParams1 = pic1.getLayoutParams();
        layoutParams1.width = (viewWidth - space * 2) / 3;
        layoutParams1.height = layoutParams1.width;
        pic1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = pic2.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        layoutParams2.height = layoutParams1.height;
        pic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = pic3.getLayoutParams();
        layoutParams3.width = layoutParams1.width;
        layoutParams3.height = layoutParams1.height;
        pic3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = pic4.getLayoutParams();
        layoutParams4.width = layoutParams1.width;
        layoutParams4.height = layoutParams1.height;
        pic4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = pic5.getLayoutParams();
        layoutParams5.width = layoutParams1.width;
        layoutParams5.height = layoutParams1.height;
        pic5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = pic6.getLayoutParams();
        layoutParams6.width = layoutParams1.width;
        layoutParams6.height = layoutParams1.height;
        pic6.setLayoutParams(layoutParams6);
        ViewGroup.LayoutParams layoutParams7 = pic7.getLayoutParams();
        layoutParams7.width = layoutParams1.width;
        layoutParams7.height = layoutParams1.height;
        pic7.setLayoutParams(layoutParams7);
        ViewGroup.LayoutParams layoutParams8 = pic8.getLayoutParams();
        layoutParams8.width = layoutParams1.width;
        layoutParams8.height = layoutParams1.height;
        pic8.setLayoutParams(layoutParams8);
        ViewGroup.LayoutParams layoutParams9 = pic9.getLayoutParams();
        layoutParams9.width = 0;
        layoutParams9.height = 0;
        pic9.setLayoutParams(layoutParams9);
        ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
        rootLayoutParams.height = layoutParams1.height + space + layoutParams4.height + space + layoutParams7.height;
        setLayoutParams(rootLayoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic1);
            }
            if (lock1 != null) {
                lock1.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
        }
        pic1.setVisibility(VISIBLE);
        pic1.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
            if (lock2 != null) {
                lock2.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic2);
            }
            if (lock2 != null) {
                lock2.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
        }
        pic2.setVisibility(VISIBLE);
        pic2.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
            if (lock3 != null) {
                lock3.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic3);
            }
            if (lock3 != null) {
                lock3.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
        }
        pic3.setVisibility(VISIBLE);
        pic3.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(3)));
            if (lock4 != null) {
                lock4.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic4);
            }
            if (lock4 != null) {
                lock4.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(3)));
        }
        pic4.setVisibility(VISIBLE);
        pic4.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(4)));
            if (lock5 != null) {
                lock5.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic5);
            }
            if (lock5 != null) {
                lock5.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(4)));
        }
        pic5.setVisibility(VISIBLE);
        pic5.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic6, ApiUrls.getImgUrl(thumbImg.get(5)));
            if (lock6 != null) {
                lock6.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic6);
            }
            if (lock6 != null) {
                lock6.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic6, ApiUrls.getImgUrl(thumbImg.get(5)));
        }
        pic6.setVisibility(VISIBLE);
        pic6.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic7, ApiUrls.getImgUrl(thumbImg.get(6)));
            if (lock7 != null) {
                lock7.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic7);
            }
            if (lock7 != null) {
                lock7.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic7, ApiUrls.getImgUrl(thumbImg.get(6)));
        }
        pic7.setVisibility(VISIBLE);
        pic7.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic8, ApiUrls.getImgUrl(thumbImg.get(7)));
            if (lock8 != null) {
                lock8.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic8);
            }
            if (lock8 != null) {
                lock8.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic8, ApiUrls.getImgUrl(thumbImg.get(7)));
        }
        pic8.setVisibility(VISIBLE);
        pic8.setOnClickListener(this);
        ImageLoader.clear(pic9);
        pic9.setImageBitmap(null);
        pic9.setVisibility(GONE);
        pic9.setOnClickListener(null);
        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Nine or more images: every cell is used at third-width, showing list positions 0 to 8. Any
     * later thumbnails do not get a cell here, but their full-size images still reach the list
     * that onClick builds.
     */
    private void layoutNine(ArrayList<String> thumbImg) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);
        ViewGroup.LayoutParams layoutParams1 = pic1.getLayoutParams();
        layoutParams1.width = (viewWidth - space * 2) / 3;
        layoutParams1.height = layoutParams1.width;
        pic1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = pic2.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        layoutParams2.height = layoutParams1.height;
        pic2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = pic3.getLayoutParams();
        layoutParams3.width = layoutParams1.width;
        layoutParams3.height = layoutParams1.height;
        pic3.setLayoutParams(layoutParams3);
        ViewGroup.LayoutParams layoutParams4 = pic4.getLayoutParams();
        layoutParams4.width = layoutParams1.width;
        layoutParams4.height = layoutParams1.height;
        pic4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = pic5.getLayoutParams();
        layoutParams5.width = layoutParams1.width;
        layoutParams5.height = layoutParams1.height;
        pic5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = pic6.getLayoutParams();
        layoutParams6.width = layoutParams1.width;
        layoutParams6.height = layoutParams1.height;
        pic6.setLayoutParams(layoutParams6);
        ViewGroup.LayoutParams layoutParams7 = pic7.getLayoutParams();
        layoutParams7.width = layoutParams1.width;
        layoutParams7.height = layoutParams1.height;
        pic7.setLayoutParams(layoutParams7);
        ViewGroup.LayoutParams layoutParams8 = pic8.getLayoutParams();
        layoutParams8.width = layoutParams1.width;
        layoutParams8.height = layoutParams1.height;
        pic8.setLayoutParams(layoutParams8);
        ViewGroup.LayoutParams layoutParams9 = pic9.getLayoutParams();
        layoutParams9.width = layoutParams1.width;
        layoutParams9.height = layoutParams1.height;
        pic9.setLayoutParams(layoutParams9);
        ViewGroup.LayoutParams rootLayoutParams = getLayoutParams();
        rootLayoutParams.height = layoutParams1.height + space + layoutParams4.height + space + layoutParams7.height;
        setLayoutParams(rootLayoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic1);
            }
            if (lock1 != null) {
                lock1.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic1, ApiUrls.getImgUrl(thumbImg.get(0)));
        }
        pic1.setVisibility(VISIBLE);
        pic1.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
            if (lock2 != null) {
                lock2.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic2);
            }
            if (lock2 != null) {
                lock2.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic2, ApiUrls.getImgUrl(thumbImg.get(1)));
        }
        pic2.setVisibility(VISIBLE);
        pic2.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
            if (lock3 != null) {
                lock3.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic3);
            }
            if (lock3 != null) {
                lock3.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic3, ApiUrls.getImgUrl(thumbImg.get(2)));
        }
        pic3.setVisibility(VISIBLE);
        pic3.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(3)));
            if (lock4 != null) {
                lock4.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic4);
            }
            if (lock4 != null) {
                lock4.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic4, ApiUrls.getImgUrl(thumbImg.get(3)));
        }
        pic4.setVisibility(VISIBLE);
        pic4.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(4)));
            if (lock5 != null) {
                lock5.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic5);
            }
            if (lock5 != null) {
                lock5.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic5, ApiUrls.getImgUrl(thumbImg.get(4)));
        }
        pic5.setVisibility(VISIBLE);
        pic5.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic6, ApiUrls.getImgUrl(thumbImg.get(5)));
            if (lock6 != null) {
                lock6.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic6);
            }
            if (lock6 != null) {
                lock6.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic6, ApiUrls.getImgUrl(thumbImg.get(5)));
        }
        pic6.setVisibility(VISIBLE);
        pic6.setOnClickListener(this);

        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic7, ApiUrls.getImgUrl(thumbImg.get(6)));
            if (lock7 != null) {
                lock7.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic7);
            }
            if (lock7 != null) {
                lock7.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic7, ApiUrls.getImgUrl(thumbImg.get(6)));
        }
        pic7.setVisibility(VISIBLE);
        pic7.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic8, ApiUrls.getImgUrl(thumbImg.get(7)));
            if (lock8 != null) {
                lock8.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic8);
            }
            if (lock8 != null) {
                lock8.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic8, ApiUrls.getImgUrl(thumbImg.get(7)));
        }
        pic8.setVisibility(VISIBLE);
        pic8.setOnClickListener(this);
        if (needShowLock) {
            ImageLoader.loadBlur(getContext(), pic9, ApiUrls.getImgUrl(thumbImg.get(8)));
            if (lock9 != null) {
                lock9.setVisibility(VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clear(pic9);
            }
            if (lock9 != null) {
                lock9.setVisibility(INVISIBLE);
            }
            ImageLoader.load(getContext(), pic9, ApiUrls.getImgUrl(thumbImg.get(8)));
        }
        pic9.setVisibility(VISIBLE);
        pic9.setOnClickListener(this);
        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Handles a tap on any cell. For a locked item it opens the unlock dialog, whichever cell was
     * tapped. Otherwise it pairs each full-size image with the thumbnail at the same index in
     * picItems and opens the large-picture screen at the list position the tapped cell shows.
     */
    @Override
    public void onClick(View v) {
        // Without an activity, neither the dialog nor the screen can be started, so the tap is
        // dropped without any feedback.
        if (activity == null) {
            return;
        }
        // needShowLock is asked at tap time, so its current answer decides what happens, not the
        // answer used when the cells were drawn.
        if (dynamicItem.needShowLock()) {
            requestPayment(dynamicItem);
            return;
        }
        // The list is rebuilt on each tap, so it always matches the item bound now. A null or
        // empty imgs list leaves it empty.
        picItems = new ArrayList<>();
        ArrayList<String> list = dynamicItem.imgs;
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                PicItem picItem = new PicItem();
                picItem.large = list.get(i);
                // This relies on the thumbnail list being at least as long as imgs; a shorter one
                // would throw IndexOutOfBoundsException here.
                picItem.thum = dynamicItem.getImgs_thumb().get(i);
                picItems.add(picItem);
            }
        }
        // Cells map to list positions by id. In grid style, and in single style for every count
        // except four, cell n opens position n - 1.
        switch (v.getId()) {
            case R.id.iv_img1:
                openLargePic(0);
                break;
            case R.id.iv_img2:
                openLargePic(1);
                break;
            case R.id.iv_img3:
                openLargePic(2);
                break;
            case R.id.iv_img4:
                // In single style with four images, pic4 and pic5 hold positions 2 and 3 (see
                // layoutFour), so they open one position lower; with any other count they map as
                // usual.
                if (layoutType == STYLE_SINGLE) {
                    if (imageCount == 4) {
                        openLargePic(2);
                    } else {
                        openLargePic(3);
                    }
                } else {
                    openLargePic(3);
                }
                break;
            case R.id.iv_img5:
                if (layoutType == STYLE_SINGLE) {
                    if (imageCount == 4) {
                        openLargePic(3);
                    } else {
                        openLargePic(4);
                    }
                } else {
                    openLargePic(4);
                }
                break;
            case R.id.iv_img6:
                openLargePic(5);
                break;
            case R.id.iv_img7:
                openLargePic(6);
                break;
            case R.id.iv_img8:
                openLargePic(7);
                break;
            case R.id.iv_img9:
                openLargePic(8);
                break;
        }
    }

    /**
     * Starts the large-picture screen through PageRouter, passing the tapped position and the
     * whole list. The ArrayList goes through the Serializable overload of putExtra, so PicItem
     * must be serializable when the intent is written.
     */
    private void openLargePic(int position) {
        Intent intent = new Intent();
        intent.putExtra("POSITION", position);
        intent.putExtra("LIST", picItems);
        PageRouter.getActivity("LARGEPICACTIVITY").start(activity, intent);
    }

    /**
     * Opens the unlock dialog for a locked item and remembers the item in pendingItem. Type and
     * cost are set again on every call, so a reused dialog always shows this item's photo_cost
     * rather than the previous one's.
     */
    private void requestPayment(DynamicItem dynamicItem) {
        pendingItem = dynamicItem;
        // Created on the first locked tap, with a listener that holds this view. The same dialog
        // and listener then serve every later request from this view.
        if (photoCostDialog == null) {
            photoCostDialog = new UnlockDialog(activity);
            photoCostDialog.setListener(new BuyClickListener(this));
        }
        photoCostDialog.setType(1);
        photoCostDialog.setCost(dynamicItem.photo_cost);
        photoCostDialog.show();
    }

    /**
     * Starts the purchase of an item through a DynamicListLoader built on the application object
     * and created on first use. The activity is cast to BaseActivity, so setActivity must have
     * received a BaseActivity before this runs, or the cast throws ClassCastException.
     */
    void showPayDialog(DynamicItem dynamicItem) {
        if (payHelper == null) {
            payHelper = new DynamicListLoader(App.getApp());
        }
        payHelper.buyDynamic((BaseActivity) activity, dynamicItem.id, dynamicItem.photo_cost);
    }

    /**
     * Decides the shape of the single image from the item's photoinfos JSON. Gson parses it into a
     * list of PhotoInfo using the type from PhotoInfoListType, and only the first entry's isHor
     * answer counts. An empty string, an empty or null list, or any exception while parsing all
     * give false, so layoutOne falls back to the non-landscape size.
     */
    private boolean isHorizontalPhoto() {
        String photoinfos = dynamicItem.photoinfos;
        if (StringUtil.isEmptyOrNull(photoinfos)) {
            return false;
        }
        try {
            Gson gson = new Gson();
            ArrayList<PhotoInfo> infos = gson.fromJson(photoinfos, new PhotoInfoListType(this).getType());
            if (ListUtil.isEmptyOrNull(infos)) {
                return false;
            }
            PhotoInfo photoInfo = infos.get(0);
            return photoInfo.isHor();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Records the measured width on every pass and, in single style only, finishes the work
     * setData left pending. Cell sizes are not recomputed when the width later changes unless
     * setData runs again, because layoutByCount is called here only while pendingLayout is set.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read after super.onLayout, so it reflects the bounds just assigned and is ready before
        // any layout method divides it.
        this.viewWidth = getWidth();
        if (layoutType == STYLE_SINGLE) {
            // True only when the last single-style setData found viewWidth at zero and so could
            // not size the cells.
            if (pendingLayout) {
                layoutByCount();
            }
            // The layout methods change this view's requested height during layout, and the real
            // height may not match it within the current pass. When the two differ, a
            // RelayoutRunnable is posted so the follow-up runs after this pass rather than inside
            // it.
            if (this.getHeight() != this.getLayoutParams().height) {
                this.post(new RelayoutRunnable(this));
            }
        }
    }
}
