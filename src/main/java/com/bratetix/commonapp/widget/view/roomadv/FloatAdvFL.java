/*
 * Overlays floating room ads on other content and sends taps on them to pages or listener
 * callbacks. loadAdvs requests the ad list through AdvDataCallback, which stores the list and
 * posts it on EventBus. showAdvs groups ads by position and sizes each one from the screen width
 * and its scale strings. It writes the pixel sizes back into every RoomAdv and adds one
 * ConvenientBanner per group, whose BannerAdapter reads those sizes. layoutImages instead adds one
 * translated ImageView per ad. The activity from setActivity is used for screen metrics and for
 * starting pages, so it needs to be set before ads are shown.
 */
package com.bratetix.commonapp.widget.view.roomadv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.home.TuiGuangData;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.Logger;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseListAdapter;
import com.bratetix.commonbase.config.UrlBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.holder.BaseBannerViewHolder;

public class FloatAdvFL extends FrameLayout {

    /**
     * Read by initAttrs from index 1 of the FloatAdvFL styleable. It is -1 when the attribute is
     * absent and 0 with the one-argument constructor.
     */
    private int dimensionPixelSize;
    /**
     * Holds the groups for the current layoutBanners call, keyed by the concatenated x and y
     * strings, and is rebuilt on every call.
     */
    private HashMap<String, ArrayList<RoomAdv>> advMap;
    /**
     * Created on the first layoutBanners call. Every banner built, with its adapter, is appended
     * to these lists.
     */
    private ArrayList<BannerAdapter> bannerAdapters;
    private ArrayList<ConvenientBanner> banners;
    private ArrayList<RoomAdv> advList;
    private BaseActivity activity;
    private AdvListener listener;
    /**
     * Extra height in pixels added below each banner. The adapter also sets it as the bottom
     * margin of each banner image.
     */
    private int marginBottom;
    /**
     * Added as showid to product detail URLs in handleClick.
     */
    private String roomShowId;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public void setListener(AdvListener listener) {
        this.listener = listener;
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setRoomShowId(String roomShowId) {
        this.roomShowId = roomShowId;
    }

    /**
     * Skips initAttrs, so dimensionPixelSize stays 0.
     */
    public FloatAdvFL(@NonNull Context context) {
        super(context);
    }

    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.initAttrs(context, attrs, 0, 0);
    }

    /**
     * Lays ads out as banners: one ConvenientBanner per group of ads with the same x and y
     * strings, placed with frame margins inside this view.
     */
    public void layoutBanners(ArrayList<RoomAdv> advs) {


        // The measured height clamps each banner's vertical offset. So the call reschedules itself
        // every second with the same list until the view has a height.
        int height = getHeight();

        // not laid out yet, try again later
        if (height <= 0) {
            this.postDelayed(() -> layoutBanners(advs), 1000L);
            return;
        }
        if (marginBottom == 0) {
            marginBottom = 0;
        }

        // Every call that gets past the height check replaces the grouping and removes all earlier
        // child views. A null or empty list leaves the view empty.
        this.advMap = new HashMap<>();
        this.advList = advs;
        if (bannerAdapters == null) {
            bannerAdapters = new ArrayList<>();
        }
        if (banners == null) {
            banners = new ArrayList<>();
        }
        for (ConvenientBanner banner : banners) {
        }
        for (BannerAdapter adapter : bannerAdapters) {
        }
        this.removeAllViews();

        if (this.advList == null || this.advList.size() == 0) {
            return;
        }
        // ads sharing the same x/y position are shown in one banner
        for (RoomAdv p : this.advList) {
            // The key is plain string concatenation, so x "0.1" and y "0.5" give "0.10.5", and two
            // null strings give "nullnull".
            String key = p.x + p.y;
            ArrayList<RoomAdv> list = advMap.get(key);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(p);
            advMap.put(key, list);
        }

        int screenWidth = DisplayUtil.getDisplayMetrics(activity).widthPixels;
        Collection<ArrayList<RoomAdv>> values = advMap.values();
        for (ArrayList<RoomAdv> value : values) {
            // The banner takes the largest width and height in its group. The margins come from
            // the last ad in the group, since each pass overwrites them.
            int advWidth = 0;
            int advHeight = 0;
            int topMargin = 0;
            int leftMargin = 0;

            for (RoomAdv p : value) {
                String imgw = p.img_w_scale;
                String imgh = p.uimgh;
                // Empty scales default to full screen width and a width-to-height divisor of 100.
                // A non-numeric string makes Float.valueOf throw out of this method.
                if (StringUtil.isEmptyOrNull(imgw)) {
                    imgw = "1";
                }
                if (StringUtil.isEmptyOrNull(imgh)) {
                    imgh = "100";
                }

                float w_scale = Float.valueOf(imgw);
                float h_scale = Float.valueOf(imgh);
                // Example: on a 1080 pixel wide screen, img_w_scale "0.25" gives w_real 270.
                int w_real = (int) (w_scale * screenWidth);
                p.w_real = w_real;
                // The text box values are in pixels of an image or_w wide and are scaled to
                // w_real. With or_w 540 and w_real 270 the scale is 0.5, so in_x 100 becomes 50.
                // If any value fails to parse, in_txt is cleared and the adapter hides the text.
                if (!StringUtil.isEmptyOrNull(p.in_txt)) {
                    try {
                        float scale = w_real / Float.valueOf(p.or_w);
                        p.in_x_real = Float.valueOf(p.in_x) * scale;
                        p.in_y_real = Float.valueOf(p.in_y) * scale;
                        p.in_w_real = Float.valueOf(p.in_w) * scale;
                        p.in_h_real = Float.valueOf(p.in_h) * scale;
                        p.in_t_size_real = Float.valueOf(p.in_t_size) * scale;
                    } catch (Exception e) {
                        p.in_txt = null;
                    }
                }
                // uimgh divides the width, so w_real 270 with uimgh "1.5" gives h_real 180.
                int h_real = (int) (w_real / h_scale);
                p.h_real = h_real;
                if (w_real > advWidth) {
                    advWidth = w_real;
                }
                if (h_real > advHeight) {
                    advHeight = h_real;
                }
                String x = p.x;
                String y = p.y;
                if (StringUtil.isEmptyOrNull(x)) {
                    x = "0";
                }
                if (StringUtil.isEmptyOrNull(y)) {
                    y = "0";
                }
                // hei is the height of a 16:9 portrait screen of this width, 1920 for 1080. x is a
                // fraction of the screen width, and y is a fraction of hei less this view's top Y.
                // Each offset is pulled back so the ad stays inside the screen width and this
                // view's height: with x "0.9" and w_real 270 on 1080, 972 is cut to 810.
                float hei = 16 * screenWidth / 9f;
                float topMarginTemp = Float.valueOf(x) * screenWidth;
                float leftMarginTemp = Float.valueOf(y) * (hei - DisplayUtil.getViewTopY(this));
                if (topMarginTemp + w_real > screenWidth) {
                    topMarginTemp = screenWidth - w_real;
                }
                if (leftMarginTemp + h_real > height) {
                    leftMarginTemp = height - h_real;
                }
                // topMarginTemp holds the horizontal offset and leftMarginTemp the vertical one,
                // so they are assigned crosswise here.
                leftMargin = (int) topMarginTemp;
                topMargin = (int) leftMarginTemp;
            }

            ConvenientBanner<RoomAdv> banner = new ConvenientBanner<>(getContext());
            // The height adds marginBottom, matching the bottom margin the adapter gives the image
            // inside.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(advWidth, advHeight + marginBottom);
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = leftMargin;
            banner.setLayoutParams(layoutParams);

            Logger.debug("cj...floatadv..." + DisplayUtil.px2dip(layoutParams.width, activity) + "..." + DisplayUtil.px2dip(layoutParams.height, activity) + "..." + DisplayUtil.px2dip(layoutParams.bottomMargin, activity) + "..." + DisplayUtil.px2dip(topMargin, activity) + "..." + DisplayUtil.px2dip(leftMargin, activity));

            this.addView(banner);

            BannerAdapter bannerAdapter = new BannerAdapter(getContext(), value);
            banner.setAdapter(bannerAdapter);

            // A single ad shows no indicator and does not turn. More ads get bottom-centred dots,
            // loop, and turn every 5000 ms.
            if (value.size() == 1) {
                banner.setPointViewVisible(false);
            } else {
                banner.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                banner.setPointViewVisible(true);
                banner.setIndicatorPadding(5);
                banner.setPageIndicator(new int[]{R.drawable.shape_indicator_no_floatadv, R.drawable.shape_indicator_on_floatadv}, value.size());
                banner.setCanLoop(true);
                banner.startTurning(5000L);
            }

            banners.add(banner);
            bannerAdapters.add(bannerAdapter);
        }

    }

    /**
     * Lays ads out as plain ImageViews placed by translation instead of margins. Unlike
     * layoutBanners it neither waits for layout nor supplies defaults, so img_w_scale, uimgh, x
     * and y each need a numeric value. Offsets are clamped to the screen height rather than this
     * view's height, y is scaled by the full 16:9 height, and no text overlay is drawn.
     */
    public void layoutImages(ArrayList<RoomAdv> advs) {
        advList = advs;
        // Children are removed before the empty check, so an empty list clears any earlier ads.
        removeAllViews();
        int screenWidth =  DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
        int screenHeight = DisplayUtil.getScreenHeight(getContext());
        if (this.advList == null || this.advList.size() == 0) {
            return;
        }
        for (RoomAdv p : advList) {
            String imgw = p.img_w_scale;
            String imgh = p.uimgh;
            float w_scale = Float.valueOf(imgw);
            float h_scale = Float.valueOf(imgh);
            int w_real = (int) (w_scale * screenWidth);
            int h_real = (int) (w_real / h_scale);
            ImageView imageView = new ImageView(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(w_real, h_real);
            addView(imageView, layoutParams);
            ImageLoader.load(getContext(), imageView, p.img);
            imageView.setOnClickListener(v -> handleClick(p));

            String x = p.x;
            String y = p.y;
            float hei = 16 * screenWidth / 9f;
            float xx = Float.valueOf(x) * screenWidth;
            float yy = Float.valueOf(y) * (hei);
            if (xx + w_real > screenWidth) {
                xx = screenWidth - w_real;
            }
            if (yy + h_real > screenHeight) {
                yy = screenHeight - h_real;
            }
            imageView.setTranslationX(xx);
            imageView.setTranslationY(yy);
        }
    }

    /**
     * Only the dimension at index 1 is kept, with -1 when unset. The TypedArray is recycled right
     * after.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatAdvFL, defStyleAttr, 0);
        this.dimensionPixelSize = typedArray.getDimensionPixelSize(1, -1);
        typedArray.recycle();
    }

    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttrs(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(
            api = 21
    )
    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initAttrs(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Public entry for showing ads; it always uses the banner layout.
     */
    public void showAdvs(ArrayList<RoomAdv> advs) {
        layoutBanners(advs);
    }


    /**
     * Routes a tap by the ad's app_open value. The user's token goes to appendToken only when
     * AdvManager.isAppHost accepts the address; otherwise an empty string is passed.
     * Listener-based actions do nothing while no listener is set, and the browser and default
     * cases do nothing for an empty address.
     */
    private void handleClick(RoomAdv p) {
        UserCache cache = UserCache.getInstance().getCache();
        String urlToken = AdvManager.isAppHost(p.address) ? cache.token : "";
        if ("browser".equals(p.app_open)) {
            if (StringUtil.isEmptyOrNull(p.address)) {
                return;
            }
            getContext().startActivity(IntentUtil.getExplorerIntent(UrlBuilder.appendToken(p.address, urlToken)));
        } else if ("opengame".equals(p.app_open)) {
            if (listener != null) {
                listener.onOpenGame();
            }
        } else if ("emoji_svga".equals(p.app_open)) {
            if (listener != null) {
                listener.onEmojiSvga();
            }
        } else if ("openshouhu".equals(p.app_open)) {
            if (listener != null) {
                listener.onOpenShouhu();
            }
        } else if ("openguizu".equals(p.app_open)) {
            if (listener != null) {
                listener.onOpenGuizu();
            }
        } else if ("game_url".equals(p.app_open)) {
            if (listener != null) {
                GameInfo info = new GameInfo();
                info.game_tag = "url";
                info.game_url = p.address;
                // web_h_w is carried along so GameInfo.getGameHW can read it. Only this case sets
                // game_h_w.
                info.game_h_w = p.web_h_w;
                listener.onGame(info);
            }
        } else if ("game_choujiang".equals(p.app_open)) {
            if (listener != null) {
                GameInfo info = new GameInfo();
                // With no address the built-in tag is used; otherwise the address is opened as a
                // URL game. game_zadan below follows the same rule.
                if (StringUtil.isEmptyOrNull(p.address)) {
                    info.game_tag = "choujiang";
                } else {
                    info.game_tag = "url";
                    info.game_url = p.address;
                }
                listener.onGame(info);
            }
        } else if ("game_shaizi".equals(p.app_open)) {
            if (listener != null) {
                GameInfo info = new GameInfo();
                info.game_tag = "shaizi";
                listener.onGame(info);
            }
        } else if ("game_zadan".equals(p.app_open)) {
            if (listener != null) {
                GameInfo info = new GameInfo();
                if (StringUtil.isEmptyOrNull(p.address)) {
                    info.game_tag = "zadan";
                } else {
                    info.game_tag = "url";
                    info.game_url = p.address;
                }
                listener.onGame(info);
            }
        } else if ("ranklist".equals(p.app_open)) {//榜单
            PageRouter.getActivity("RANKLISTACTIVITY").start(activity, null);
        } else {
            // Any other value opens the address as an in-app page, with the image and address also
            // passed under the SHAREPIC and SHAREURL extras.
            if (StringUtil.isEmptyOrNull(p.address)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("SHAREPIC", p.img);
            intent.putExtra("SHAREURL", p.address);
            // Product detail addresses get "&showid=" plus roomShowId before the token is added,
            // and open in YXTH5Activity. Other addresses open through the WEBACTIVITY route.
            if (YuShangDataManager.isProductDetailUrl(p.address)) {
                intent.putExtra("URL", UrlBuilder.appendToken(p.address + "&showid=" + roomShowId, urlToken));
                YXTH5Activity.start(activity, intent);
            } else {
                intent.putExtra("URL", UrlBuilder.appendToken(p.address, urlToken));
                PageRouter.getActivity("WEBACTIVITY").start(activity, intent);
            }
        }
    }

    /**
     * Holds the image and text views of layout_roomadv_banneritem.
     */
    class BannerViewHolder extends BaseBannerViewHolder {
        public ImageView image;
        public TextView content;

        public BannerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_pic);
            content = itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Binds a group's ads into banner pages. It relies on the w_real, h_real and in_* values
     * layoutBanners wrote into each RoomAdv.
     */
    class BannerAdapter extends BaseListAdapter<BannerViewHolder, RoomAdv> {


        public BannerAdapter(Context c, ArrayList<RoomAdv> list) {
            super(c, list);
        }

        @Override
        public View createItemView(ViewGroup viewGroup, int position) {
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_roomadv_banneritem, viewGroup, false);
        }

        @Override
        public BannerViewHolder createViewHolder(ViewGroup viewGroup, View view, int position) {
            return new BannerViewHolder(view);
        }

        /**
         * Both views' layout params are cast to RelativeLayout.LayoutParams, so the item layout
         * needs them inside a RelativeLayout. The text size is set in raw pixels because
         * in_t_size_real is already scaled. INVISIBLE rather than GONE keeps the text view's space
         * in the layout.
         */
        @Override
        public void bindViewHolder(BannerViewHolder vh, int position) {
            RoomAdv p = getItem(position);
            RelativeLayout.LayoutParams advFLLayoutParams = (RelativeLayout.LayoutParams) vh.image.getLayoutParams();
            advFLLayoutParams.width = (int) p.w_real;
            advFLLayoutParams.height = (int) p.h_real;
            advFLLayoutParams.bottomMargin = marginBottom;

            Logger.debug("cj...floatadv...2..." + DisplayUtil.px2dip(p.w_real, activity) + "..." + DisplayUtil.px2dip(p.h_real, activity) + "..." + DisplayUtil.px2dip(marginBottom, activity));

            ImageLoader.load(getContext(), vh.image, p.img);
            if (!StringUtil.isEmptyOrNull(p.in_txt)) {
                vh.content.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.content.getLayoutParams();
                layoutParams.width = (int) p.in_w_real;
                layoutParams.height = (int) p.in_h_real;
                layoutParams.leftMargin = (int) p.in_x_real;
                layoutParams.topMargin = (int) p.in_y_real;
                vh.content.setText(p.in_txt);
                vh.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.in_t_size_real);
            } else {
                vh.content.setVisibility(View.INVISIBLE);
            }
            // Page taps go through the same handleClick as plain images.
            vh.itemView.setOnClickListener(v -> handleClick(p));
        }
    }

    /**
     * Every callback is an empty method, so a caller overrides only the actions it handles.
     */
    public static class AdvListener {
        public void onOpenGame() {
        }

        public void onEmojiSvga() {
        }

        public void onOpenShouhu() {
        }

        public void onOpenGuizu() {
        }

        public void onGame(GameInfo gameInfo) {
        }
    }

    /**
     * Implements Serializable, so it can travel as an Intent or Bundle extra.
     */
    public static class GameInfo implements Serializable {
        public String game_tag;
        public String game_url;
        public String game_h_w;//默认是0

        /**
         * Empty or unparsable values read as 0, so isBottomGame is true only for a positive number
         * such as "0.6".
         */
        public float getGameHW() {
            if (StringUtil.isEmptyOrNull(game_h_w)) {
                return 0;
            }
            try {
                return Float.valueOf(game_h_w);
            } catch (Exception e) {

            }
            return 0;
        }

        public boolean isBottomGame() {
            return getGameHW() > 0;
        }
    }

    /**
     * Created by loadAdvs, then filled and posted by AdvDataCallback. It is package-private so the
     * callback can reach it.
     */
    TuiGuangData tuiGuangData;

    /**
     * Each call makes a new object with an empty list before the GET with no parameters. So a
     * failed request still posts an empty, non-null img_list.
     */
    public void loadAdvs(Application application) {
        tuiGuangData = new TuiGuangData();
        tuiGuangData.img_list = new ArrayList<>();
        HttpHelper.getInstance(application).get(ApiUrls.WEB_HOST + "v4/indextip/list?", null, new AdvDataCallback(this, application));
    }
}
