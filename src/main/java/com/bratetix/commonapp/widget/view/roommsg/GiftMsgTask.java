/*
 * Builds the chat-list entry for one received gift on a background thread and hands it to the
 * owning RoomMsgRL. It takes the gift name from the view's gift list, which is loaded from
 * GiftCache on first use. It then fills a type 4 RoomMsgItem with the sender, receiver and gift
 * ids and clears the sender's details when the sender is hidden. The text is rendered either as
 * HTML with an inline gift icon or as a plain SpannableString with colour spans, and the item is
 * passed to both enqueueMsg and addTempMsg.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.htmlspanner.generater.HtmlImage;
import com.bratetix.htmlspanner.generater.HtmlString;
import com.bratetix.htmlspanner.generater.HtmlText;
import com.bratetix.live.entity.SGGInfo;

import lib.util.DateUtil;
import lib.util.StringUtil;

class GiftMsgTask implements Runnable {

    final RoomMsgRL msgView;
    final SGGInfo giftInfo;

    GiftMsgTask(RoomMsgRL msgView, SGGInfo giftInfo) {
        this.msgView = msgView;
        this.giftInfo = giftInfo;
    }

    @Override
    public void run() {

        // Only text building happens here, so the thread runs at background priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // The list is stored on the shared view, so later gift tasks reuse it instead of reading
        // the cache again.
        if (msgView.gifts == null) {
            msgView.gifts = GiftCache.getGiftCache(App.getApp());
        }

        // A matching id overwrites the name carried by giftInfo; with no match the incoming name
        // is kept.
        for (Gift gift : msgView.gifts) {
            if (gift.id.equals(giftInfo.getGiftid())) {
                giftInfo.setGiftname(gift.name);
                break;
            }
        }

        String imageurl = "";
        float imgh = 0;
        // The custom image and its height are used only when an image URL is present; otherwise
        // they stay as an empty string and 0.
        if (!StringUtil.isEmptyOrNull(giftInfo.getImg())) {
            imageurl = giftInfo.getImg();
            imgh = Float.valueOf(giftInfo.getImgh());
        }

        SGGInfo info = giftInfo;

        String fromname = info.getFromname();
        String fromid = info.getFromid();
        String fromlevel = info.getFromlevel();
        String fromlevelanchor = info.getFromlevelanchor();

        RoomMsgItem gmItem = new RoomMsgItem();
        gmItem.showtime = DateUtil.getCurrentMS();
        // MsgQueueProcessor looks for type 4 and compares userid, touserid, giftid and showtime to
        // merge repeated gifts.
        gmItem.type = 4;
        gmItem.costumImg = imageurl;
        gmItem.costumImgh = imgh;
        gmItem.level = fromlevel;
        gmItem.levelanchor = fromlevelanchor;
        gmItem.userid = fromid;
        gmItem.touserid = info.getToid();
        gmItem.giftid = info.getGiftid();

        // A hidden sender keeps its ids, so repeat merging still works, but loses the image, both
        // levels and its name, which is replaced by a fixed placeholder; canclick is set false
        // further down.
        if (giftInfo.isHideUser()) {
            gmItem.ishide = true;
            gmItem.costumImg = "";
            gmItem.costumImgh = 0;
            gmItem.level = "";
            gmItem.levelanchor = "";
            fromname = "神秘人";
        } else {
            gmItem.ishide = false;
        }

        // The prefix is built after masking, so it sees the cleared image and level fields.
        String prefix = msgView.buildPrefixHtml(gmItem);

        Spannable txt = null;
        // In the HTML form the gift name appears only when fadeEnabled is set; the icon is square
        // at the text size and is followed by "x" and the attach count.
        if (msgView.useHtmlImages == true) {
            String attach = "x" + info.getAttach();

            HtmlString mHtmlString = new HtmlString();
            HtmlText fromText = new HtmlText();
            fromText.text = fromname;
            fromText.setColor(msgView.getContext().getResources().getColor(R.color.room_message_1));
            HtmlText toText = new HtmlText();

            toText.text = info.getToname();
            toText.setColor(msgView.getContext().getResources().getColor(R.color.room_message_1));
            mHtmlString.appendString(prefix + fromText.toString() + "送了" + toText.toString());
            if (msgView.fadeEnabled) {
                mHtmlString.appendString(info.getGiftname());
            }
            HtmlImage image = new HtmlImage();
            image.type = "url";
            image.width = String.valueOf(msgView.txtSize);
            image.height = String.valueOf(msgView.txtSize);
            image.src = ApiUrls.getGiftImgUrl(giftInfo.getGiftimg());
            mHtmlString.appendImg(image);

            mHtmlString.appendString(attach);
            txt = mHtmlString.toSpannable();

        } else {
            // The span offsets assume a two-character connector between the names and a
            // one-character one before the gift name. Example: with a prefix of 3, sender "Amy",
            // receiver "Bo", attach "10" and gift "Rose", styleMode 1 colours 3..17. Any other
            // mode colours the sender 3..6, the receiver 8..10 and the gift name 13..17.
            txt = new SpannableString(prefix + fromname + "送了" + info.getToname() + info.getAttach() + "个" + info.getGiftname());
            if (msgView.styleMode == 1) {
                txt.setSpan(new ForegroundColorSpan(msgView.getContext().getResources().getColor(R.color.room_message_9)), prefix.length(), prefix.length() + fromname.length() + 2 + info.getToname().length() + info.getAttach().length() + 1 + info.getGiftname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                txt.setSpan(new ForegroundColorSpan(msgView.getContext().getResources().getColor(R.color.room_message_1)), prefix.length(), prefix.length() + fromname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                txt.setSpan(new ForegroundColorSpan(msgView.getContext().getResources().getColor(R.color.room_message_1)), prefix.length() + fromname.length() + 2, prefix.length() + fromname.length() + 2 + info.getToname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                txt.setSpan(new ForegroundColorSpan(msgView.getContext().getResources().getColor(R.color.room_message_2)), prefix.length() + fromname.length() + 2 + info.getToname().length() + info.getAttach().length() + 1, txt.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            }
        }
        // Entries from hidden senders are not clickable.
        gmItem.canclick = !info.isHideUser();
        gmItem.content = txt;
        msgView.enqueueMsg(gmItem);
        msgView.addTempMsg(gmItem);
    }

}
