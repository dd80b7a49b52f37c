package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;

import java.util.ArrayList;

/**
 * The animated emojis and dice faces of this build. Each is sent as its tag; its animation lies
 * in the assets under svga/emoji/ or svga/dice/, named after the tag.
 */
public class EmojiFlavorsHelper {

    /**
     * A tag such as smile in "svga/emoji/" gives "svga/emoji/smile.svga" and
     * "svga/emoji/smile.png". Whether those assets exist is not checked here.
     */
    private static ArrayList<EmojiSvgaItem> build(Resources res, int arrayId, String dir) {
        ArrayList<EmojiSvgaItem> items = new ArrayList<>();
        for (String tag : res.getStringArray(arrayId)) {
            EmojiSvgaItem item = new EmojiSvgaItem();
            item.tag = tag;
            item.svgaassetspath = dir + tag + ".svga";
            item.pngassetspath = dir + tag + ".png";
            items.add(item);
        }
        return items;
    }

    private static EmojiSvgaItem find(ArrayList<EmojiSvgaItem> items, String tag) {
        for (EmojiSvgaItem item : items) {
            // A null tag argument matches nothing and returns null. For duplicate tags the first
            // one in the array wins.
            if (item.tag.equals(tag)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Rebuilt from resources on every call, so each caller gets its own list; lookups scan it
     * linearly.
     */
    public static ArrayList<EmojiSvgaItem> getEmojiList(Resources res) {
        return build(res, R.array.flav_emoji_svga_tags, "svga/emoji/");
    }

    public static ArrayList<EmojiSvgaItem> getDiceList(Resources res) {
        return build(res, R.array.flav_dice_svga_tags, "svga/dice/");
    }

    /**
     * The emoji sent as this tag; null for an unknown tag.
     */
    public static EmojiSvgaItem getEmojiSvga(Resources res, String tag) {
        return find(getEmojiList(res), tag);
    }

    public static EmojiSvgaItem getShaiziSvga(Resources res, String tag) {
        return find(getDiceList(res), tag);
    }

    /**
     * Same as getEmojiSvga.
     */
    public static EmojiSvgaItem getEmoji(Resources res, String tag) {
        return getEmojiSvga(res, tag);
    }

    /**
     * Same as getShaiziSvga.
     */
    public static EmojiSvgaItem getDice(Resources res, String tag) {
        return getShaiziSvga(res, tag);
    }
}
