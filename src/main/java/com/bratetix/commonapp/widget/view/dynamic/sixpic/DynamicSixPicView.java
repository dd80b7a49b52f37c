/*
 * Shows up to six thumbnails of a dynamic item in a fixed set of six image slots with lock
 * overlays, choosing an arrangement from the thumbnail count and sizing every slot, and the view's
 * own height, from the view's measured width. setImags stores the item and calls refreshPics,
 * which waits for onLayout to supply a nonzero width when none is known yet and then hands off to
 * one of the per-count layout methods. When the item needs a lock, slots load blurred images with
 * visible lock icons and a tap opens the unlock dialog. Otherwise a tap builds a list of full-size
 * and thumbnail URLs and routes to the large-picture page at the tapped index. picCount, written
 * during layout and read in onClick, is what maps each slot back to a list index.
 */
package com.bratetix.commonapp.widget.view.dynamic.sixpic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.shoufei.UnlockDialog;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.util.ListUtil;

/**
 * 动态图片区的显示控件
 */
public class DynamicSixPicView extends RelativeLayout implements View.OnClickListener {
    /**
     * Slots 4 to 6 alone are used for one to three pictures; slots 1 to 3 join in for four or
     * more, and the view height then becomes their height plus one gap plus the lower slots'
     * height. Each lockN overlays imageN. All are assigned once in initViews.
     */
    public ImageView image1;
    public ImageView lock1;
    public ImageView image2;
    public ImageView lock2;
    public ImageView image3;
    public ImageView lock3;
    public ImageView image4;
    public ImageView lock4;
    public ImageView image5;
    public ImageView lock5;
    public ImageView image6;
    public ImageView lock6;

    /**
     * Needed to open the large-picture page and the unlock dialog; while it is null, onClick
     * ignores every tap. buyPhoto casts it to BaseActivity.
     */
    private Activity activity;
    /**
     * Rebuilt on each unlocked tap, pairing every full-size URL with the thumbnail at the same
     * index, then passed whole to the large-picture page.
     */
    private ArrayList<PicItem> picItems;
    /**
     * Item currently shown. It is set by setImags and read by refreshPics, the layout methods and
     * onClick, so setImags must run before any refresh or tap reaches them.
     */
    private DynamicItem dynamicItem;
    /**
     * Width in pixels from the last onLayout. It stays 0 until the first layout pass, and that 0
     * makes refreshPics defer its work.
     */
    private int picWidth;
    /**
     * Set by setImags and cleared by refreshPics once it actually runs. This lets a deferred
     * refresh happen on the next onLayout while no later pass repeats it.
     */
    private boolean needsLayout = false;
    /**
     * Thumbnail count from the last refresh (0 for a null or empty list). onClick uses it to turn
     * a tapped slot into a list index.
     */
    private int picCount = 0;
    /**
     * Created lazily in buyPhoto with the application context and reused after that.
     */
    private DynamicListLoader photoBuyer;
    /**
     * Created on first use with the activity held at that moment and reused afterwards, keeping
     * the same listener for its lifetime.
     */
    private UnlockDialog buyDialog;
    /**
     * Set by showBuyDialog to the item the dialog was shown for; package-private.
     */
    DynamicItem pendingItem;

    /**
     * Every constructor inflates the child layout right away, so the slot fields are set before
     * any setter can run.
     */
    public DynamicSixPicView(Context context) {
        super(context);
        initViews();
    }

    public DynamicSixPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DynamicSixPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument superclass constructor exists only from API 21, which the annotation
     * declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DynamicSixPicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Picks a layout from the thumbnail count and applies it. When the width is still 0 it returns
     * before clearing needsLayout, so onLayout retries; otherwise it clears the flag first. Counts
     * above six use the six-picture layout, which shows only the first six thumbnails.
     */
    private void refreshPics() {
        if (picWidth == 0) {
            return;
        }
        needsLayout = false;
        this.picCount = 0;
        // A null or empty thumbnail list leaves picCount at 0, which hides every slot.
        ArrayList<String> imgs_thumb = dynamicItem.getImgs_thumb();
        if (!ListUtil.isEmptyOrNull(imgs_thumb)) {
            this.picCount = imgs_thumb.size();
        }
        if (picCount == 0) {
            // Hides and clears all six slots and their locks. The view's height is left as it was.
            hideAllPics();
        } else if (picCount == 1) {
            ///一行显示
            layoutOnePic(imgs_thumb);
        } else if (picCount == 2) {
            ///一行显示两个
            layoutTwoPics(imgs_thumb);
        } else if (picCount == 3) {
            ///一行显示三个
            layoutThreePics(imgs_thumb);
        } else if (picCount == 4) {
            ///两行，每行两个
            layoutFourPics(imgs_thumb);
        } else if (picCount == 5) {
            ///上行两个，下行三个
            layoutFivePics(imgs_thumb);
        } else if (picCount >= 6) {
            ///上行一张大图加右侧两张小图，下行三个
            layoutSixPics(imgs_thumb);
        }

    }

    /**
     * The width is read after the superclass has placed the children. A refresh here calls
     * setLayoutParams on this view, which requests another layout. Because refreshPics has already
     * cleared needsLayout, that second pass only updates picWidth.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        picWidth = getWidth();
        if (needsLayout) {
            refreshPics();
        }
    }

    /**
     * Shows the only picture in slot 4 as a square as wide as the view, and gives the view that
     * same height; every other slot is collapsed to 0 by 0. With a 1000 px width, slot 4 and the
     * view are both 1000 px tall.
     */
    private void layoutOnePic(ArrayList<String> imgs_thumb) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);

        // Zero-sized params stop unused slots from taking space. This matters because the same
        // ImageViews keep whatever sizes a previous item with another count gave them.
        ViewGroup.LayoutParams layoutParams1 = image1.getLayoutParams();
        layoutParams1.width = 0;
        layoutParams1.height = 0;
        image1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = image2.getLayoutParams();
        layoutParams2.width = 0;
        layoutParams2.height = 0;
        image2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = image3.getLayoutParams();
        layoutParams3.width = 0;
        layoutParams3.height = 0;
        image3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = image4.getLayoutParams();
        layoutParams4.width = picWidth;
        layoutParams4.height = layoutParams4.width;
        image4.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = image5.getLayoutParams();
        layoutParams5.width = 0;
        layoutParams5.height = 0;
        image5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = image6.getLayoutParams();
        layoutParams6.width = 0;
        layoutParams6.height = 0;
        image6.setLayoutParams(layoutParams6);

        // This view must already have layout params, which holds once it is attached to a parent.
        // Its height is forced to the single picture's height.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = layoutParams4.height;
        setLayoutParams(layoutParams);

        // Read once, so every visible slot shows the same locked or unlocked state.
        boolean needShowLock = dynamicItem.needShowLock();
        // Unused locks are set GONE; a used slot's lock is set below, becoming INVISIBLE when
        // unlocked.
        hideLock(lock1);
        hideLock(lock2);
        hideLock(lock3);
        hideLock(lock5);
        hideLock(lock6);

        // Each unused slot has its load cleared, its bitmap dropped and its click listener
        // removed. As a result, a hidden slot cannot reach onClick and no picture from an earlier
        // item stays on it.
        ImageLoader.clearImage(image1);
        image1.setImageBitmap(null);
        image1.setVisibility(GONE);
        image1.setOnClickListener(null);
        ImageLoader.clearImage(image2);
        image2.setImageBitmap(null);
        image2.setVisibility(GONE);
        image2.setOnClickListener(null);
        ImageLoader.clearImage(image3);
        image3.setImageBitmap(null);
        image3.setVisibility(GONE);
        image3.setOnClickListener(null);

        // Locked: load a blurred thumbnail and show the lock icon. A tap then goes through onClick
        // to the unlock dialog.
        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(0)));
            if (lock4 != null) {
                lock4.setVisibility(View.VISIBLE);
            }
        } else {
            // is_last_blur tells whether this item's previous binding loaded blurred images. If it
            // did, the slot is cleared before the sharp thumbnail is requested.
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image4);
            }
            if (lock4 != null) {
                lock4.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(0)));
        }
        image4.setVisibility(View.VISIBLE);
        // Here slot 4 holds the first picture, and onClick maps it to index 0 when picCount is 1.
        image4.setOnClickListener(DynamicSixPicView.this);
        ImageLoader.clearImage(image5);
        image5.setImageBitmap(null);
        image5.setVisibility(GONE);
        image5.setOnClickListener(null);
        ImageLoader.clearImage(image6);
        image6.setImageBitmap(null);
        image6.setVisibility(GONE);
        image6.setOnClickListener(null);
    }

    /**
     * Two equal squares in slots 4 and 5 share the width minus one gap. Width 1000 and gap 10 give
     * (1000 - 10) / 2 = 495 px each, and the view is 495 px tall.
     */
    private void layoutTwoPics(ArrayList<String> imgs_thumb) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);

        ViewGroup.LayoutParams layoutParams1 = image1.getLayoutParams();
        layoutParams1.width = 0;
        layoutParams1.height = 0;
        image1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = image2.getLayoutParams();
        layoutParams2.width = 0;
        layoutParams2.height = 0;
        image2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = image3.getLayoutParams();
        layoutParams3.width = 0;
        layoutParams3.height = 0;
        image3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = image4.getLayoutParams();
        // Integer division drops an odd pixel, so the row can end up one pixel short of the view's
        // width.
        layoutParams4.width = (picWidth - space) / 2;
        layoutParams4.height = layoutParams4.width;
        image4.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = image5.getLayoutParams();
        layoutParams5.width = layoutParams4.width;
        layoutParams5.height = layoutParams4.height;
        image5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = image6.getLayoutParams();
        layoutParams6.width = 0;
        layoutParams6.height = 0;
        image6.setLayoutParams(layoutParams6);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = layoutParams4.height;
        setLayoutParams(layoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        hideLock(lock1);
        hideLock(lock2);
        hideLock(lock3);
        hideLock(lock6);

        ImageLoader.clearImage(image1);
        image1.setImageBitmap(null);
        image1.setVisibility(GONE);
        image1.setOnClickListener(null);
        ImageLoader.clearImage(image2);
        image2.setImageBitmap(null);
        image2.setVisibility(GONE);
        image2.setOnClickListener(null);
        ImageLoader.clearImage(image3);
        image3.setImageBitmap(null);
        image3.setVisibility(GONE);
        image3.setOnClickListener(null);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(0)));
            if (lock4 != null) {
                lock4.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image4);
            }
            if (lock4 != null) {
                lock4.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(0)));
        }
        image4.setVisibility(View.VISIBLE);
        image4.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image5, ApiUrls.getImgUrl(imgs_thumb.get(1)));
            if (lock5 != null) {
                lock5.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image5);
            }
            if (lock5 != null) {
                lock5.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image5, ApiUrls.getImgUrl(imgs_thumb.get(1)));
        }
        image5.setVisibility(View.VISIBLE);
        image5.setOnClickListener(DynamicSixPicView.this);

        ImageLoader.clearImage(image6);
        image6.setImageBitmap(null);
        image6.setVisibility(GONE);
        image6.setOnClickListener(null);
        // Records the state just used, so the next unlocked binding of this item clears the
        // blurred images first.
        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Three squares in slots 4 to 6 fill one row with two gaps. Width 1000 and gap 10 give (1000 -
     * 20) / 3 = 326 px each, and the view is 326 px tall.
     */
    private void layoutThreePics(ArrayList<String> imgs_thumb) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);

        ViewGroup.LayoutParams layoutParams1 = image1.getLayoutParams();
        layoutParams1.width = 0;
        layoutParams1.height = 0;
        image1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = image2.getLayoutParams();
        layoutParams2.width = 0;
        layoutParams2.height = 0;
        image2.setLayoutParams(layoutParams2);
        ViewGroup.LayoutParams layoutParams3 = image3.getLayoutParams();
        layoutParams3.width = 0;
        layoutParams3.height = 0;
        image3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = image4.getLayoutParams();
        layoutParams4.width = (picWidth - space * 2) / 3;
        layoutParams4.height = layoutParams4.width;
        image4.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = image5.getLayoutParams();
        layoutParams5.width = layoutParams4.width;
        layoutParams5.height = layoutParams4.height;
        image5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = image6.getLayoutParams();
        layoutParams6.width = layoutParams4.width;
        layoutParams6.height = layoutParams4.height;
        image6.setLayoutParams(layoutParams6);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = layoutParams4.height;
        setLayoutParams(layoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        // Only locks 1 to 3 are hidden because locks 4 to 6 are set by the branches below.
        hideLock(lock1);
        hideLock(lock2);
        hideLock(lock3);

        ImageLoader.clearImage(image1);
        image1.setImageBitmap(null);
        image1.setVisibility(GONE);
        image1.setOnClickListener(null);
        ImageLoader.clearImage(image2);
        image2.setImageBitmap(null);
        image2.setVisibility(GONE);
        image2.setOnClickListener(null);
        ImageLoader.clearImage(image3);
        image3.setImageBitmap(null);
        image3.setVisibility(GONE);
        image3.setOnClickListener(null);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(0)));
            if (lock4 != null) {
                lock4.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image4);
            }
            if (lock4 != null) {
                lock4.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(0)));
        }
        image4.setVisibility(View.VISIBLE);
        image4.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image5, ApiUrls.getImgUrl(imgs_thumb.get(1)));
            if (lock5 != null) {
                lock5.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image5);
            }
            if (lock5 != null) {
                lock5.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image5, ApiUrls.getImgUrl(imgs_thumb.get(1)));
        }
        image5.setVisibility(View.VISIBLE);
        image5.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image6, ApiUrls.getImgUrl(imgs_thumb.get(2)));
            if (lock6 != null) {
                lock6.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image6);
            }
            if (lock6 != null) {
                lock6.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image6, ApiUrls.getImgUrl(imgs_thumb.get(2)));
        }
        image6.setVisibility(View.VISIBLE);
        image6.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Two rows of two squares use slots 1, 2 and 4, 5, with slots 3 and 6 collapsed. Width 1000
     * and gap 10 give 495 px squares and a view height of 495 + 10 + 495 = 1000 px. Thumbnails 0
     * to 3 go to slots 1, 2, 4 and 5 in that order.
     */
    private void layoutFourPics(ArrayList<String> imgs_thumb) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);

        ViewGroup.LayoutParams layoutParams1 = image1.getLayoutParams();
        layoutParams1.width = (picWidth - space) / 2;
        layoutParams1.height = layoutParams1.width;
        image1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = image2.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        layoutParams2.height = layoutParams1.height;
        image2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = image3.getLayoutParams();
        layoutParams3.width = 0;
        layoutParams3.height = 0;
        image3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = image4.getLayoutParams();
        layoutParams4.width = layoutParams1.width;
        layoutParams4.height = layoutParams1.height;
        image4.setLayoutParams(layoutParams4);
        ViewGroup.LayoutParams layoutParams5 = image5.getLayoutParams();
        layoutParams5.width = layoutParams4.width;
        layoutParams5.height = layoutParams4.height;
        image5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = image6.getLayoutParams();
        layoutParams6.width = 0;
        layoutParams6.height = 0;
        image6.setLayoutParams(layoutParams6);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = layoutParams1.height + space + layoutParams4.height;
        setLayoutParams(layoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        // Slots 3 and 6 are unused, so only their locks are hidden; the other four locks are set
        // per slot below.
        hideLock(lock3);
        hideLock(lock6);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image1, ApiUrls.getImgUrl(imgs_thumb.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image1);
            }
            if (lock1 != null) {
                lock1.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image1, ApiUrls.getImgUrl(imgs_thumb.get(0)));
        }
        image1.setVisibility(View.VISIBLE);
        image1.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image2, ApiUrls.getImgUrl(imgs_thumb.get(1)));
            if (lock2 != null) {
                lock2.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image2);
            }
            if (lock2 != null) {
                lock2.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image2, ApiUrls.getImgUrl(imgs_thumb.get(1)));
        }
        image2.setVisibility(View.VISIBLE);
        image2.setOnClickListener(DynamicSixPicView.this);
        // Slot 3 is cleared between the top and bottom rows because this count does not show it.
        ImageLoader.clearImage(image3);
        image3.setImageBitmap(null);
        image3.setVisibility(GONE);
        image3.setOnClickListener(null);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(2)));
            if (lock4 != null) {
                lock4.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image4);
            }
            if (lock4 != null) {
                lock4.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(2)));
        }
        image4.setVisibility(View.VISIBLE);
        image4.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image5, ApiUrls.getImgUrl(imgs_thumb.get(3)));
            if (lock5 != null) {
                lock5.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image5);
            }
            if (lock5 != null) {
                lock5.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image5, ApiUrls.getImgUrl(imgs_thumb.get(3)));
        }
        image5.setVisibility(View.VISIBLE);
        image5.setOnClickListener(DynamicSixPicView.this);
        ImageLoader.clearImage(image6);
        image6.setImageBitmap(null);
        image6.setVisibility(GONE);
        image6.setOnClickListener(null);

        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Two half-width squares sit above (slots 1 and 2) and three third-width squares below (slots
     * 4 to 6). Width 1000 and gap 10 give 495 px above, 326 px below and a view height of 495 + 10
     * + 326 = 831 px. Thumbnails 0 to 4 go to slots 1, 2, 4, 5 and 6.
     */
    private void layoutFivePics(ArrayList<String> imgs_thumb) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);

        ViewGroup.LayoutParams layoutParams1 = image1.getLayoutParams();
        layoutParams1.width = (picWidth - space) / 2;
        layoutParams1.height = layoutParams1.width;
        image1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = image2.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        layoutParams2.height = layoutParams1.height;
        image2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = image3.getLayoutParams();
        layoutParams3.width = 0;
        layoutParams3.height = 0;
        image3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = image4.getLayoutParams();
        layoutParams4.width = (picWidth - space * 2) / 3;
        layoutParams4.height = layoutParams4.width;
        image4.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = image5.getLayoutParams();
        layoutParams5.width = layoutParams4.width;
        layoutParams5.height = layoutParams4.height;
        image5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = image6.getLayoutParams();
        layoutParams6.width = layoutParams4.width;
        layoutParams6.height = layoutParams4.height;
        image6.setLayoutParams(layoutParams6);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = layoutParams1.height + space + layoutParams4.height;
        setLayoutParams(layoutParams);

        boolean needShowLock = dynamicItem.needShowLock();
        // Only slot 3 goes unused for five pictures.
        hideLock(lock3);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image1, ApiUrls.getImgUrl(imgs_thumb.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image1);
            }
            if (lock1 != null) {
                lock1.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image1, ApiUrls.getImgUrl(imgs_thumb.get(0)));
        }
        image1.setVisibility(View.VISIBLE);
        image1.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image2, ApiUrls.getImgUrl(imgs_thumb.get(1)));
            if (lock2 != null) {
                lock2.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image2);
            }
            if (lock2 != null) {
                lock2.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image2, ApiUrls.getImgUrl(imgs_thumb.get(1)));
        }
        image2.setVisibility(View.VISIBLE);
        image2.setOnClickListener(DynamicSixPicView.this);
        ImageLoader.clearImage(image3);
        image3.setImageBitmap(null);
        image3.setVisibility(GONE);
        image3.setOnClickListener(null);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(2)));
            if (lock4 != null) {
                lock4.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image4);
            }
            if (lock4 != null) {
                lock4.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(2)));
        }
        image4.setVisibility(View.VISIBLE);
        image4.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image5, ApiUrls.getImgUrl(imgs_thumb.get(3)));
            if (lock5 != null) {
                lock5.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image5);
            }
            if (lock5 != null) {
                lock5.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image5, ApiUrls.getImgUrl(imgs_thumb.get(3)));
        }
        image5.setVisibility(View.VISIBLE);
        image5.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image6, ApiUrls.getImgUrl(imgs_thumb.get(4)));
            if (lock6 != null) {
                lock6.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image6);
            }
            if (lock6 != null) {
                lock6.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image6, ApiUrls.getImgUrl(imgs_thumb.get(4)));
        }
        image6.setVisibility(View.VISIBLE);
        image6.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * A large square in slot 1 has two stacked rectangles in slots 2 and 3 beside it, and three
     * squares in slots 4 to 6 below. Width 1000 and gap 10 make slot 1 (int)(990 * 0.56) = 554 px.
     * Slots 2 and 3 are then 1000 - 554 - 10 = 436 px wide and (554 - 10) / 2 = 272 px tall, the
     * lower squares are 326 px, and the view is 554 + 10 + 326 = 890 px tall.
     */
    private void layoutSixPics(ArrayList<String> imgs_thumb) {
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_dynamic_pic_space);

        ViewGroup.LayoutParams layoutParams1 = image1.getLayoutParams();
        layoutParams1.width = (int) ((picWidth - space) * 0.56f);
        layoutParams1.height = layoutParams1.width;
        image1.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = image2.getLayoutParams();
        layoutParams2.width = picWidth - layoutParams1.width - space;
        // The two rectangles plus one gap fill the big square's height, one pixel short when the
        // difference is odd.
        layoutParams2.height = (layoutParams1.height - space) / 2;
        image2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = image3.getLayoutParams();
        layoutParams3.width = layoutParams2.width;
        layoutParams3.height = layoutParams2.height;
        image3.setLayoutParams(layoutParams3);

        ViewGroup.LayoutParams layoutParams4 = image4.getLayoutParams();
        layoutParams4.width = (picWidth - space * 2) / 3;
        layoutParams4.height = layoutParams4.width;
        image4.setLayoutParams(layoutParams4);

        ViewGroup.LayoutParams layoutParams5 = image5.getLayoutParams();
        layoutParams5.width = layoutParams4.width;
        layoutParams5.height = layoutParams4.height;
        image5.setLayoutParams(layoutParams5);
        ViewGroup.LayoutParams layoutParams6 = image6.getLayoutParams();
        layoutParams6.width = layoutParams4.width;
        layoutParams6.height = layoutParams4.height;
        image6.setLayoutParams(layoutParams6);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = layoutParams1.height + space + layoutParams4.height;
        setLayoutParams(layoutParams);

        // All six slots are used here, so no lock is hidden before the per-slot branches.
        boolean needShowLock = dynamicItem.needShowLock();

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image1, ApiUrls.getImgUrl(imgs_thumb.get(0)));
            if (lock1 != null) {
                lock1.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image1);
            }
            if (lock1 != null) {
                lock1.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image1, ApiUrls.getImgUrl(imgs_thumb.get(0)));
        }
        image1.setVisibility(View.VISIBLE);
        image1.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image2, ApiUrls.getImgUrl(imgs_thumb.get(1)));
            if (lock2 != null) {
                lock2.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image2);
            }
            if (lock2 != null) {
                lock2.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image2, ApiUrls.getImgUrl(imgs_thumb.get(1)));
        }
        image2.setVisibility(View.VISIBLE);
        image2.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image3, ApiUrls.getImgUrl(imgs_thumb.get(2)));
            if (lock3 != null) {
                lock3.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image3);
            }
            if (lock3 != null) {
                lock3.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image3, ApiUrls.getImgUrl(imgs_thumb.get(2)));
        }
        image3.setVisibility(View.VISIBLE);
        image3.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(3)));
            if (lock4 != null) {
                lock4.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image4);
            }
            if (lock4 != null) {
                lock4.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image4, ApiUrls.getImgUrl(imgs_thumb.get(3)));
        }
        image4.setVisibility(View.VISIBLE);
        image4.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image5, ApiUrls.getImgUrl(imgs_thumb.get(4)));
            if (lock5 != null) {
                lock5.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image5);
            }
            if (lock5 != null) {
                lock5.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image5, ApiUrls.getImgUrl(imgs_thumb.get(4)));
        }
        image5.setVisibility(View.VISIBLE);
        image5.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            ImageLoader.loadBlurImage(getContext(), image6, ApiUrls.getImgUrl(imgs_thumb.get(5)));
            if (lock6 != null) {
                lock6.setVisibility(View.VISIBLE);
            }
        } else {
            if (dynamicItem.is_last_blur) {
                ImageLoader.clearImage(image6);
            }
            if (lock6 != null) {
                lock6.setVisibility(View.INVISIBLE);
            }
            ImageLoader.loadImage(getContext(), image6, ApiUrls.getImgUrl(imgs_thumb.get(5)));
        }
        image6.setVisibility(View.VISIBLE);
        image6.setOnClickListener(DynamicSixPicView.this);

        if (needShowLock) {
            dynamicItem.is_last_blur = true;
        } else {
            dynamicItem.is_last_blur = false;
        }
    }

    /**
     * Every visible slot shares this handler. A locked item opens the purchase dialog instead of
     * the viewer. Otherwise the picture list is rebuilt from the item, and the slot id together
     * with picCount gives the index of the picture that slot shows.
     */
    @Override
    public void onClick(final View v) {
        // Taps do nothing until setActivity has been called.
        if (activity == null) {
            return;
        }


        if (dynamicItem.needShowLock()) {
            showBuyDialog(dynamicItem);
            return;
        }

        // Built fresh on every tap so it matches the current item; it stays empty when imgs is
        // null or empty.
        picItems = new ArrayList<>();
        ArrayList<String> imgs = dynamicItem.imgs;
        if (imgs != null && imgs.size() != 0) {
            for (int i = 0; i < imgs.size(); i++) {
                PicItem pp = new PicItem();
                pp.large = imgs.get(i);
                // Thumbnails are read at the same index, so the thumbnail list needs at least as
                // many entries as imgs; otherwise get throws IndexOutOfBoundsException.
                pp.thum = dynamicItem.getImgs_thumb().get(i);
                picItems.add(pp);
            }
        }
        // Slots 1 and 2 appear only with four or more pictures and slot 3 only with six or more,
        // so each of them always holds the same index.
        switch (v.getId()) {
            case R.id.iv_img1: {
                openLargePic(0);
            }
            break;
            case R.id.iv_img2: {
                openLargePic(1);
            }
            break;
            case R.id.iv_img3: {
                openLargePic(2);
            }
            break;
            // Slot 4 holds the first picture when it is in the only row (one to three pictures).
            // It holds the third when two pictures sit above it (four or five), and the fourth in
            // the six-picture layout.
            case R.id.iv_img4: {
                if (picCount == 1) {
                    openLargePic(0);// 一张的单击
                } else if (picCount == 2) {

                    openLargePic(0);
                } else if (picCount == 3) {

                    openLargePic(0);
                } else if (picCount == 4) {

                    openLargePic(2);
                } else if (picCount == 5) {
                    openLargePic(2);
                } else {
                    openLargePic(3);
                }

            }
            break;
            // Slot 5 follows the same pattern one place later: index 1, 3 or 4. With one picture
            // slot 5 is hidden and has no listener, so that case never gets here.
            case R.id.iv_img5: {
                if (picCount == 2) {
                    openLargePic(1);
                } else if (picCount == 3) {
                    openLargePic(1);
                } else if (picCount == 4) {
                    openLargePic(3);
                } else if (picCount == 5) {
                    openLargePic(3);
                } else {
                    openLargePic(4);
                }

            }
            break;
            // Slot 6 is visible only for three, five, or six and more pictures, giving indexes 2,
            // 4 and 5.
            case R.id.iv_img6: {
                if (picCount == 3) {
                    openLargePic(2);
                } else if (picCount == 5) {
                    openLargePic(4);
                } else {
                    openLargePic(5);
                }

            }
            break;
        }
    }

    /**
     * Puts the start index and the whole list into the intent, then looks up the target page by
     * its route key through PageRouter and starts it from the held activity.
     */
    private void openLargePic(int position) {
        Intent intent = new Intent();
        intent.putExtra("POSITION", position);
        intent.putExtra("LIST", picItems);
        PageRouter.getActivity("LARGEPICACTIVITY").start(activity, intent);
    }

    /**
     * Must be called before taps do anything. This activity also hosts the unlock dialog if that
     * dialog is first created while it is set, and it must be a BaseActivity for buyPhoto.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Inflates the six-slot layout with this view as parent and attaches it, then looks up each
     * slot. Lock views are null-checked wherever they are used, because findViewById returns null
     * for an id missing from the layout; image views are used without a check.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_dynamic_sixpic, DynamicSixPicView.this, true);
        image1 = (ImageView) findViewById(R.id.iv_img1);
        lock1 = (ImageView) findViewById(R.id.iv_lock1);
        image2 = (ImageView) findViewById(R.id.iv_img2);
        lock2 = (ImageView) findViewById(R.id.iv_lock2);
        image3 = (ImageView) findViewById(R.id.iv_img3);
        lock3 = (ImageView) findViewById(R.id.iv_lock3);
        image4 = (ImageView) findViewById(R.id.iv_img4);
        lock4 = (ImageView) findViewById(R.id.iv_lock4);
        image5 = (ImageView) findViewById(R.id.iv_img5);
        lock5 = (ImageView) findViewById(R.id.iv_lock5);
        image6 = (ImageView) findViewById(R.id.iv_img6);
        lock6 = (ImageView) findViewById(R.id.iv_lock6);
    }

    /**
     * GONE rather than INVISIBLE, so an unused lock neither draws nor takes layout space.
     */
    private void hideLock(ImageView lock) {
        if (lock != null) {
            lock.setVisibility(GONE);
        }
    }

    /**
     * Applied when picCount is 0. Every slot and lock is hidden and each slot loses its click
     * listener, while slot sizes and the view height keep the values from the previous layout.
     */
    private void hideAllPics() {
        ImageLoader.clearImage(image1);
        image1.setImageBitmap(null);
        image1.setVisibility(GONE);
        image1.setOnClickListener(null);
        if (lock1 != null) {
            lock1.setVisibility(GONE);
        }
        ImageLoader.clearImage(image2);
        image2.setImageBitmap(null);
        image2.setVisibility(GONE);
        image2.setOnClickListener(null);
        if (lock2 != null) {
            lock2.setVisibility(GONE);
        }
        ImageLoader.clearImage(image3);
        image3.setImageBitmap(null);
        image3.setVisibility(GONE);
        image3.setOnClickListener(null);
        if (lock3 != null) {
            lock3.setVisibility(GONE);
        }
        ImageLoader.clearImage(image4);
        image4.setImageBitmap(null);
        image4.setVisibility(GONE);
        image4.setOnClickListener(null);
        if (lock4 != null) {
            lock4.setVisibility(GONE);
        }
        ImageLoader.clearImage(image5);
        image5.setImageBitmap(null);
        image5.setVisibility(GONE);
        image5.setOnClickListener(null);
        if (lock5 != null) {
            lock5.setVisibility(GONE);
        }
        ImageLoader.clearImage(image6);
        image6.setImageBitmap(null);
        image6.setVisibility(GONE);
        image6.setOnClickListener(null);
        if (lock6 != null) {
            lock6.setVisibility(GONE);
        }
    }

    /**
     * Starts the purchase of this item's photos using its id and photo_cost, reusing one loader.
     * activity must be a BaseActivity, or the cast throws ClassCastException.
     */
    void buyPhoto(DynamicItem dynamicItem) {
        if (photoBuyer == null) {
            photoBuyer = new DynamicListLoader(App.getApp());
        }
        photoBuyer.buyDynamic((BaseActivity) activity, dynamicItem.id, dynamicItem.photo_cost);
    }

    /**
     * 显示购买对话框
     */
    private void showBuyDialog(DynamicItem dynamicItem) {
        // Stored before the dialog appears; the listener is given only this view, so pendingItem
        // is where the item stays.
        pendingItem = dynamicItem;
        if (buyDialog == null) {
            // Created once with the activity current at that time; later calls reuse it along with
            // its listener.
            buyDialog = new UnlockDialog(activity);
            buyDialog.setListener(new PhotoBuyListener(this));
        }
        // Type and price are set again on every show because the same dialog is reused across
        // items.
        buyDialog.setType(1);
        buyDialog.setPrice(dynamicItem.photo_cost);
        buyDialog.show();
    }

    /**
     * Entry point for binding an item. It lays out at once when a width is known; otherwise it
     * marks the view so the next onLayout does it. Rebinding always re-runs the layout and reloads
     * every visible slot.
     */
    public void setImags(DynamicItem dynamicItem) {
        this.dynamicItem = dynamicItem;
        needsLayout = true;
        refreshPics();
    }
}
