/*
 * Binds one recommended item to a one-to-one card inflated from item_simple_1v1, and keeps direct
 * references to its cover, name, icon, status, gender-age and fan-count views. setRecData(null)
 * shows a waiting cover and hides the name, icons and status. A LiveItem fills these views from
 * the item and its anchor. A tap on a bound card opens the page registered as OTOUSERINFOACTIVITY
 * with the anchor's id and one-to-one price, so setActivity must be called first.
 */
package com.bratetix.commonapp.module.hot.special.oto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.StringUtil;

public class OneToOneRecItemView extends RelativeLayout implements View.OnClickListener {
    private XfermodeImageView coverView;
    private TextView nameView;
    private CoverIconsView coverIconsView;
    private StatusView statusView;
    private GenderAgeView genderAgeView;
    private TextView fansView;

    private Activity activity;
    private LiveItem recData;

    public OneToOneRecItemView(Context context) {
        super(context);
        initView();
    }

    public OneToOneRecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OneToOneRecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public OneToOneRecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so inflate returns this view and the lookups below search the
        // children just added to it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_simple_1v1, this, true);
        nameView = inflate.findViewById(R.id.tv_name);
        coverView = inflate.findViewById(R.id.iv_cover);
        coverIconsView = inflate.findViewById(R.id.coverIconsView);
        statusView = inflate.findViewById(R.id.statusView);
        genderAgeView = inflate.findViewById(R.id.genderAgeView);
        fansView = inflate.findViewById(R.id.tv_fannum);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (recData == null) {
            return;
        }
        // The anchor id goes in under USERID and the one-to-one price under PRICE. PageRouter then
        // starts the page from the stored activity with this Intent.
        Intent extra = new Intent();
        extra.putExtra("USERID", recData.anchor.id);
        extra.putExtra("PRICE", recData.anchor.onetoone_money);
        PageRouter.getActivity("OTOUSERINFOACTIVITY").startActivity(activity, extra);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The null branch leaves genderAgeView and fansView untouched, so they keep whatever the last
     * bound item set. It also reads activity.getApplication(), so setActivity must come first.
     */
    public void setRecData(LiveItem recData) {
        this.recData = recData;
        if (recData == null) {
            if (coverView != null) {
                coverView.setImageBitmap(BitmapHelper.getInstance(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                coverView.setVisibility(VISIBLE);
            }
            if (nameView != null) {
                nameView.setVisibility(INVISIBLE);
            }
            // coverIconsView is used without a null check in both branches, so the layout must
            // contain a view with the id coverIconsView.
            coverIconsView.setVisibility(INVISIBLE);
            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }
        } else {
            if (coverView != null) {
                // anchor is dereferenced without a check, so a bound LiveItem must carry an
                // anchor.
                ImageLoader.loadImage(activity, coverView, ApiUrls.getImgUrl(recData.anchor.live_banner));
                coverView.setVisibility(VISIBLE);
            }
            // getWidth() is 0 if this runs before the card has been laid out.
            coverIconsView.showIcons(getWidth(), recData.img1, recData.img2, recData.img3, recData.img4);
            if (nameView != null) {
                nameView.setText(recData.anchor.nickname);
                nameView.setVisibility(VISIBLE);
            }
            coverIconsView.setVisibility(VISIBLE);
            if (statusView != null) {
                statusView.setData(recData);
            }
            if (genderAgeView != null) {
                genderAgeView.setGender(recData.anchor.gender);
                genderAgeView.setAge(recData.anchor.age);
            }
            if (fansView != null) {
                // A null or empty fans_num is shown as "0"; any other value is shown as given.
                if (StringUtil.isEmptyOrNull(recData.anchor.fans_num)) {
                    fansView.setText("0");
                } else {
                    fansView.setText(recData.anchor.fans_num);
                }
            }
        }
    }

}
