/*
 * Shows two fixed grids of up to six products and up to six shops, each laid out as two rows of
 * three slots, and opens the matching product page or shop user page when a slot is tapped. Each
 * constructor inflates the layout, binds every slot, registers this view as the click listener and
 * hides the whole view. setData then stores both lists, shows or hides each section, and fills
 * slots in row-major order. onClick turns a slot id back into a list index, and openProduct or
 * openShop reads that index from the stored lists and launches from the activity given to
 * setActivity. Both setData and setActivity therefore need to run before any tap can open
 * anything.
 */
package com.bratetix.commonapp.module.yushang.view.extraview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonapp.pojo.yushang.ShopItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.ArrayList;

import lib.util.ListUtil;

public class YuShangHotView extends LinearLayout implements View.OnClickListener {

    /**
     * Context that both open methods launch from; it is set only through setActivity and stays
     * null until then.
     */
    private Activity activity;
    private LinearLayout productTitleLayout;
    private LinearLayout mallTitleLayout;
    private LinearLayout productsLayout;
    private LinearLayout mallsLayout;
    private LinearLayout malls1Layout;
    private LinearLayout mall11Layout;
    private ImageView mall11Cover;
    private TextView mall11Title;
    private LinearLayout mall12Layout;
    private ImageView mall12Cover;
    private TextView mall12Title;
    private LinearLayout mall13Layout;
    private ImageView mall13Cover;
    private TextView mall13Title;
    private LinearLayout malls2Layout;
    private LinearLayout mall21Layout;
    private ImageView mall21Cover;
    private TextView mall21Title;
    private LinearLayout mall22Layout;
    private ImageView mall22Cover;
    private TextView mall22Title;
    private LinearLayout mall23Layout;
    private ImageView mall23Cover;
    private TextView mall23Title;
    private LinearLayout products1Layout;
    private LinearLayout product11Layout;
    private ImageView product11Cover;
    private TextView product11Title;
    private TextView product11Price;
    private LinearLayout product12Layout;
    private ImageView product12Cover;
    private TextView product12Title;
    private TextView product12Price;
    private LinearLayout product13Layout;
    private ImageView product13Cover;
    private TextView product13Title;
    private TextView product13Price;
    private LinearLayout products2Layout;
    private LinearLayout product21Layout;
    private ImageView product21Cover;
    private TextView product21Title;
    private TextView product21Price;
    private LinearLayout product22Layout;
    private ImageView product22Cover;
    private TextView product22Title;
    private TextView product22Price;
    private LinearLayout product23Layout;
    private ImageView product23Cover;
    private TextView product23Title;
    private TextView product23Price;
    /**
     * Lists passed to setData, held by reference; onClick indices 0 to 5 index straight into them,
     * so they must keep the order the slots were filled in.
     */
    private ArrayList<ProductItem> productItems;
    private ArrayList<ShopItem> shopItems;
    /**
     * Views below each section that are shown and hidden together with that section's title and
     * grid.
     */
    private View shopBottom;
    private View productBottom;

    /**
     * Each of the four constructors calls initViews, so a view built in code and one inflated from
     * XML end up wired the same way.
     */
    public YuShangHotView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true, the layout's children are added under this LinearLayout, and the
        // returned view is this one, so the lookups below search this view's own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_yushang_hot_view, this, true);

        productTitleLayout = view.findViewById(R.id.producttitleLL);
        mallTitleLayout = view.findViewById(R.id.malltitleLL);
        productsLayout = view.findViewById(R.id.productsLL);
        mallsLayout = view.findViewById(R.id.mallsLL);

        // Slot names read row then column: mall11 to mall13 are row one and hold list indices 0 to
        // 2, and mall21 to mall23 are row two and hold indices 3 to 5; the product slots follow
        // the same scheme.
        malls1Layout = view.findViewById(R.id.malls1LL);
        mall11Layout = view.findViewById(R.id.mall11LL);
        mall11Cover = view.findViewById(R.id.iv_cover_mall_11);
        mall11Title = view.findViewById(R.id.tv_title_mall_11);

        mall12Layout = view.findViewById(R.id.mall12LL);
        mall12Cover = view.findViewById(R.id.iv_cover_mall_12);
        mall12Title = view.findViewById(R.id.tv_title_mall_12);

        mall13Layout = view.findViewById(R.id.mall13LL);
        mall13Cover = view.findViewById(R.id.iv_cover_mall_13);
        mall13Title = view.findViewById(R.id.tv_title_mall_13);


        malls2Layout = view.findViewById(R.id.malls2LL);

        mall21Layout = view.findViewById(R.id.mall21LL);
        mall21Cover = view.findViewById(R.id.iv_cover_mall_21);
        mall21Title = view.findViewById(R.id.tv_title_mall_21);

        mall22Layout = view.findViewById(R.id.mall22LL);
        mall22Cover = view.findViewById(R.id.iv_cover_mall_22);
        mall22Title = view.findViewById(R.id.tv_title_mall_22);

        mall23Layout = view.findViewById(R.id.mall23LL);
        mall23Cover = view.findViewById(R.id.iv_cover_mall_23);
        mall23Title = view.findViewById(R.id.tv_title_mall_23);

        products1Layout = view.findViewById(R.id.products1LL);

        product11Layout = view.findViewById(R.id.product11LL);
        product11Cover = view.findViewById(R.id.iv_cover_11);
        product11Title = view.findViewById(R.id.tv_title_11);
        product11Price = view.findViewById(R.id.tv_price_11);

        product12Layout = view.findViewById(R.id.product12LL);
        product12Cover = view.findViewById(R.id.iv_cover_12);
        product12Title = view.findViewById(R.id.tv_title_12);
        product12Price = view.findViewById(R.id.tv_price_12);

        product13Layout = view.findViewById(R.id.product13LL);
        product13Cover = view.findViewById(R.id.iv_cover_13);
        product13Title = view.findViewById(R.id.tv_title_13);
        product13Price = view.findViewById(R.id.tv_price_13);

        products2Layout = view.findViewById(R.id.products2LL);

        product21Layout = view.findViewById(R.id.product21LL);
        product21Cover = view.findViewById(R.id.iv_cover_21);
        product21Title = view.findViewById(R.id.tv_title_21);
        product21Price = view.findViewById(R.id.tv_price_21);

        product22Layout = view.findViewById(R.id.product22LL);
        product22Cover = view.findViewById(R.id.iv_cover_22);
        product22Title = view.findViewById(R.id.tv_title_22);
        product22Price = view.findViewById(R.id.tv_price_22);

        product23Layout = view.findViewById(R.id.product23LL);
        product23Cover = view.findViewById(R.id.iv_cover_23);
        product23Title = view.findViewById(R.id.tv_title_23);
        product23Price = view.findViewById(R.id.tv_price_23);


        shopBottom = view.findViewById(R.id.shopBtm);
        productBottom = view.findViewById(R.id.productBtm);

        // All twelve slot containers share this view as their listener, and onClick tells them
        // apart by view id.
        mall11Layout.setOnClickListener(this);
        mall12Layout.setOnClickListener(this);
        mall13Layout.setOnClickListener(this);
        mall21Layout.setOnClickListener(this);
        mall22Layout.setOnClickListener(this);
        mall23Layout.setOnClickListener(this);
        product11Layout.setOnClickListener(this);
        product12Layout.setOnClickListener(this);
        product13Layout.setOnClickListener(this);
        product21Layout.setOnClickListener(this);
        product22Layout.setOnClickListener(this);
        product23Layout.setOnClickListener(this);

        // Stays hidden until setData finds at least one non-empty list.
        setVisibility(GONE);

    }

    /**
     * Builds the detail URL from the product's id and the cached user's token and passes it in the
     * "URL" extra to the H5 activity. If the list is null or the index is past its end, the
     * exception is caught and ignored, so the tap does nothing.
     */
    private void openProduct(int i) {
        try {
            ProductItem productItem = productItems.get(i);
            Intent intent = new Intent();
            UserCache userCache = UserCache.getInstance().getCache();
            intent.putExtra("URL", YuShangDataManager.productDetailUrl(productItem.id, userCache.token));
            YXTH5Activity.start(activity, intent);
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View v) {
        // The mapping is row-major and must match the fill order in setData; for example, mall21LL
        // maps to 3, the fourth shop in shopItems.
        switch (v.getId()) {
            case R.id.mall11LL:
                openShop(0);
                break;
            case R.id.mall12LL:
                openShop(1);
                break;
            case R.id.mall13LL:
                openShop(2);
                break;
            case R.id.mall21LL:
                openShop(3);
                break;
            case R.id.mall22LL:
                openShop(4);
                break;
            case R.id.mall23LL:
                openShop(5);
                break;
            case R.id.product11LL:
                openProduct(0);
                break;
            case R.id.product12LL:
                openProduct(1);
                break;
            case R.id.product13LL:
                openProduct(2);
                break;
            case R.id.product21LL:
                openProduct(3);
                break;
            case R.id.product22LL:
                openProduct(4);
                break;
            case R.id.product23LL:
                openProduct(5);
                break;
        }
    }

    /**
     * Must be called before the user can tap a slot, because the stored activity is what both open
     * methods launch from.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public YuShangHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public YuShangHotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public YuShangHotView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Passes the shop's userid in the "USERID" extra to the screen the router returns for the
     * "USERINFOACTIVITY" key. Any exception, such as a null list or an out-of-range index, is
     * swallowed in the same way as in openProduct.
     */
    private void openShop(int i) {
        try {
            ShopItem shopItem = shopItems.get(i);
            Intent intent = new Intent();
            intent.putExtra("USERID", shopItem.userid);
            PageRouter.getActivity("USERINFOACTIVITY").start(activity, intent);
        } catch (Exception e) {

        }
    }


    /**
     * Both lists are stored before any check, so later taps read whatever was passed in, even
     * null. The whole view is hidden only when both lists are null or empty; one non-empty list is
     * enough to show it.
     */
    public void setData(ArrayList<ProductItem> productItems, ArrayList<ShopItem> shopItems) {
        this.shopItems = shopItems;
        this.productItems = productItems;
        if (ListUtil.isEmptyOrNull(this.productItems) && ListUtil.isEmptyOrNull(this.shopItems)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }


        // An empty or null product list hides the title, the grid and the bottom view together,
        // and leaves the slot contents as they were.
        if (ListUtil.isEmptyOrNull(this.productItems)) {
            productTitleLayout.setVisibility(GONE);
            productsLayout.setVisibility(GONE);
            productBottom.setVisibility(GONE);
        } else {
            productTitleLayout.setVisibility(VISIBLE);
            productsLayout.setVisibility(VISIBLE);
            productBottom.setVisibility(VISIBLE);

            // Row two is needed only past three items. For example, with two products row two is
            // GONE, and with four products row two is VISIBLE: slot 21 is filled and slots 22 and
            // 23 are made INVISIBLE below.
            int count = productItems.size();
            if (count > 3) {
                products2Layout.setVisibility(VISIBLE);
            } else {
                products2Layout.setVisibility(GONE);
            }
            // The loop runs over every item, but the i < 6 guard ignores anything past the sixth.
            // With eight products, only indices 0 to 5 are shown, and items 6 and 7 cannot be
            // reached by any tap.
            for (int i = 0; i < count; i++) {
                if (i < 6) {
                    ProductItem productItem = productItems.get(i);
                    if (i == 0) {
                        // Each filled slot is set back to VISIBLE because an earlier setData call
                        // with a shorter list may have left it INVISIBLE.
                        product11Layout.setVisibility(VISIBLE);
                        // The stored image value is turned into a full URL by ApiUrls.getImgUrl
                        // before ImageLoader loads it into the cover.
                        ImageLoader.display(getContext(), product11Cover, ApiUrls.getImgUrl(productItem.image));
                        product11Title.setText(productItem.name);
                        // The price is put through String.format using the format held in the
                        // yushang_list_item_price_format string resource.
                        product11Price.setText(String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format), productItem.price));
                    } else if (i == 1) {
                        product12Layout.setVisibility(VISIBLE);
                        ImageLoader.display(getContext(), product12Cover, ApiUrls.getImgUrl(productItem.image));
                        product12Title.setText(productItem.name);
                        product12Price.setText(String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format), productItem.price));
                    } else if (i == 2) {
                        product13Layout.setVisibility(VISIBLE);
                        ImageLoader.display(getContext(), product13Cover, ApiUrls.getImgUrl(productItem.image));
                        product13Title.setText(productItem.name);
                        product13Price.setText(String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format), productItem.price));
                    } else if (i == 3) {
                        product21Layout.setVisibility(VISIBLE);
                        ImageLoader.display(getContext(), product21Cover, ApiUrls.getImgUrl(productItem.image));
                        product21Title.setText(productItem.name);
                        product21Price.setText(String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format), productItem.price));
                    } else if (i == 4) {
                        product22Layout.setVisibility(VISIBLE);
                        ImageLoader.display(getContext(), product22Cover, ApiUrls.getImgUrl(productItem.image));
                        product22Title.setText(productItem.name);
                        product22Price.setText(String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format), productItem.price));
                    } else if (i == 5) {
                        product23Layout.setVisibility(VISIBLE);
                        ImageLoader.display(getContext(), product23Cover, ApiUrls.getImgUrl(productItem.image));
                        product23Title.setText(productItem.name);
                        product23Price.setText(String.format(getContext().getResources().getString(R.string.yushang_list_item_price_format), productItem.price));
                    }
                }
            }
            // Keep the unused slots' space but hide them
            for (int i = count; i < 6; i++) {
                // This loop starts at count, so it blanks only the slots the fill loop did not
                // reach. With count 4 it sets slots 22 and 23 INVISIBLE, and with six or more
                // items its body never runs.
                if (i == 0) {
                    product11Layout.setVisibility(INVISIBLE);
                } else if (i == 1) {
                    product12Layout.setVisibility(INVISIBLE);
                } else if (i == 2) {
                    product13Layout.setVisibility(INVISIBLE);
                } else if (i == 3) {
                    product21Layout.setVisibility(INVISIBLE);
                } else if (i == 4) {
                    product22Layout.setVisibility(INVISIBLE);
                } else if (i == 5) {
                    product23Layout.setVisibility(INVISIBLE);
                }
            }
        }

        // The shop section mirrors the product section, except that shop slots show only a cover
        // and a name, with no price.
        if (ListUtil.isEmptyOrNull(this.shopItems)) {
            mallTitleLayout.setVisibility(GONE);
            mallsLayout.setVisibility(GONE);
            shopBottom.setVisibility(GONE);
        } else {
            mallTitleLayout.setVisibility(VISIBLE);
            mallsLayout.setVisibility(VISIBLE);
            shopBottom.setVisibility(VISIBLE);

            // A count of more than three shows the second shop row, for example four shops fill
            // mall21, and a count of three or fewer removes that row with GONE.
            int count = shopItems.size();
            if (count > 3) {
                malls2Layout.setVisibility(VISIBLE);
            } else {
                malls2Layout.setVisibility(GONE);
            }
            // As with products, items past index 5 are skipped, so only the first six shops can be
            // shown or opened.
            for (int i = 0; i < count; i++) {
                if (i < 6) {
                    ShopItem shopItem = shopItems.get(i);
                    if (i == 0) {
                        // Resetting to VISIBLE undoes an INVISIBLE left by a previous call with
                        // fewer shops; the cover comes from upload_cover and the title from
                        // mall_name.
                        mall11Layout.setVisibility(VISIBLE);
                        ImageLoader.display(getContext(), mall11Cover, ApiUrls.getImgUrl(shopItem.upload_cover));
                        mall11Title.setText(shopItem.mall_name);
                    } else if (i == 1) {
                        mall12Layout.setVisibility(VISIBLE);
                        ImageLoader.display(getContext(), mall12Cover, ApiUrls.getImgUrl(shopItem.upload_cover));
                        mall12Title.setText(shopItem.mall_name);
                    } else if (i == 2) {
                        mall13Layout.setVisibility(VISIBLE);
                        ImageLoader.display(getContext(), mall13Cover, ApiUrls.getImgUrl(shopItem.upload_cover));
                        mall13Title.setText(shopItem.mall_name);
                    } else if (i == 3) {
                        mall21Layout.setVisibility(VISIBLE);
                        ImageLoader.display(getContext(), mall21Cover, ApiUrls.getImgUrl(shopItem.upload_cover));
                        mall21Title.setText(shopItem.mall_name);
                    } else if (i == 4) {
                        mall22Layout.setVisibility(VISIBLE);
                        ImageLoader.display(getContext(), mall22Cover, ApiUrls.getImgUrl(shopItem.upload_cover));
                        mall22Title.setText(shopItem.mall_name);
                    } else if (i == 5) {
                        mall23Layout.setVisibility(VISIBLE);
                        ImageLoader.display(getContext(), mall23Cover, ApiUrls.getImgUrl(shopItem.upload_cover));
                        mall23Title.setText(shopItem.mall_name);
                    }
                }
            }
            // Keep the unused slots' space but hide them
            for (int i = count; i < 6; i++) {
                // Unfilled shop slots become INVISIBLE rather than GONE, as the existing comment
                // says. With count 2, slot mall13 is blanked here, while row two is already GONE
                // because the count is not above three.
                if (i == 0) {
                    mall11Layout.setVisibility(INVISIBLE);
                } else if (i == 1) {
                    mall12Layout.setVisibility(INVISIBLE);
                } else if (i == 2) {
                    mall13Layout.setVisibility(INVISIBLE);
                } else if (i == 3) {
                    mall21Layout.setVisibility(INVISIBLE);
                } else if (i == 4) {
                    mall22Layout.setVisibility(INVISIBLE);
                } else if (i == 5) {
                    mall23Layout.setVisibility(INVISIBLE);
                }
            }
        }
    }
}
