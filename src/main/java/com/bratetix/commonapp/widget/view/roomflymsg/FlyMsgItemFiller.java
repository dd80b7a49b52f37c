/*
 * Copies display settings from a CostumFlyMsgExtra into a FlyMsgItem. String fields are parsed
 * into ints, floats and longs, and color ranges are converted into MColor objects, so the view
 * code can use the item without parsing anything further.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.live.entity.CostumFlyMsgExtra;

import java.util.ArrayList;

import lib.util.StringUtil;

public class FlyMsgItemFiller {

    public static void fillItem(CostumFlyMsgExtra extra, FlyMsgItem flyMsgItem) {
        // Only type 2 items with an empty message get the default text from resources; other types
        // keep their msg unchanged.
        if (flyMsgItem.type == 2) {
            if (StringUtil.isEmptyOrNull(flyMsgItem.msg)) {
                flyMsgItem.msg = App.getApp().getResources().getString(R.string.redpack_default_msg);
            }
        }
        // bg_url is built from the bg name, while filename keeps the raw name.
        // NormalFlyMsgView.loadItem uses filename for the cache paths and as the bitmap cache key.
        flyMsgItem.bg_url = ApiUrls.getSfmBgUrl(extra.getBg());
        flyMsgItem.filename = extra.getBg();
        flyMsgItem.skiproomnumber = extra.getSkiproomnumber();
        ArrayList<CostumFlyMsgExtra.Colorz> colors = extra.getColors();
        // A null or empty color list leaves the item's existing colors untouched.
        if (colors != null && colors.size() != 0) {
            ArrayList<MColor> mcolors = new ArrayList<>();
            for (CostumFlyMsgExtra.Colorz colorz : colors) {
                MColor mColor = new MColor();
                mColor.color = colorz.getColor();
                // Integer.valueOf throws NumberFormatException for a null or non-numeric string.
                // The fill then stops partway, and the fields already copied keep their new
                // values.
                mColor.start = Integer.valueOf(colorz.getStart());
                mColor.end = Integer.valueOf(colorz.getEnd());
                mcolors.add(mColor);
            }
            flyMsgItem.colors = mcolors;
        }
        flyMsgItem.txtsize = Float.valueOf(extra.getSize());
        flyMsgItem.imgScale = extra.getImgScaleFloat();
        flyMsgItem.txtcolor = extra.getColor();
        flyMsgItem.paddingleft = Integer.valueOf(extra.getPl());
        flyMsgItem.paddingright = Integer.valueOf(extra.getPr());
        flyMsgItem.paddingtop = Integer.valueOf(extra.getSizeTop());
        flyMsgItem.staytime = Long.valueOf(extra.getStaytime());
        flyMsgItem.nl = Integer.valueOf(extra.getNl());
        flyMsgItem.nt = Integer.valueOf(extra.getNt());
        flyMsgItem.nr = Integer.valueOf(extra.getNr());
        flyMsgItem.nb = Integer.valueOf(extra.getNb());

        // Kept as a string; onCallToShowFlyMsg parses it as a percentage of the container width.
        flyMsgItem.hor_ini_pos = extra.hor_ini_pos;

        // A percentage of the band height. A value outside 0..100 makes onCallToShowFlyMsg choose
        // a random height instead.
        flyMsgItem.positiony = Float.valueOf(extra.getPos());
        flyMsgItem.avatarsize = Integer.valueOf(extra.getAsize());
        flyMsgItem.avatar_marleft = Integer.valueOf(extra.getAleft());
        flyMsgItem.avatar_martop = Integer.valueOf(extra.getAtop());
        flyMsgItem.textscroll = extra.getTextscroll();
        flyMsgItem.version = extra.version;
        flyMsgItem.content = extra.content;
        flyMsgItem.content_left = extra.content_left;
        flyMsgItem.content_right = extra.content_right;
    }

}
