/*
 * Turns a list of rich-text parts into a Spannable on a background thread and adds it to the view
 * as a type 1 message. Each part can add an image loaded from its URL and sized to the view's text
 * size, then its text with an optional colour. Unlike gift messages, the item goes only to
 * addTempMsg.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Process;
import android.text.Spannable;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.htmlspanner.generater.HtmlImage;
import com.bratetix.htmlspanner.generater.HtmlString;
import com.bratetix.htmlspanner.generater.HtmlText;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.RichTxtInfo;

import lib.util.StringUtil;

class RichTxtMsgTask implements Runnable {

    final RoomMsgRL msgView;
    final RichTxtInfo richInfo;

    RichTxtMsgTask(RoomMsgRL msgView, RichTxtInfo richInfo) {
        this.msgView = msgView;
        this.richInfo = richInfo;
    }

    @Override
    public void run() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        HtmlString mHtmlString = new HtmlString();
        for (CostumFlyMsgExtra.Content content : richInfo.content) {
            // Within a part the image always comes before the text; a part with neither adds
            // nothing.
            if (!StringUtil.isEmptyOrNull(content.img_url)) {
                HtmlImage image = new HtmlImage();
                image.width = String.valueOf(msgView.txtSize);
                image.height = String.valueOf(msgView.txtSize);
                image.type = "url";
                image.src = ApiUrls.getImgUrl(content.img_url);
                mHtmlString.appendImg(image);
            }
            if (!StringUtil.isEmptyOrNull(content.text)) {
                HtmlText text = new HtmlText();
                text.text = content.text;
                // With no colour given, the HtmlText keeps its default colour.
                if (!StringUtil.isEmptyOrNull(content.text_color)) {
                    text.color = content.text_color;
                }
                mHtmlString.appendTxt(text);
            }
        }
        Spannable txt = mHtmlString.toSpannable();

        RoomMsgItem msgItem = new RoomMsgItem();
        // No showtime or user ids are set, so this item has none of the fields used for merging.
        msgItem.type = 1;
        msgItem.content = txt;
        msgItem.costumImgh = 0;
        msgView.addTempMsg(msgItem);
    }

}
