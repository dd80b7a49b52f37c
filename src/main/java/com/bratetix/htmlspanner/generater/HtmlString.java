/*
 * Builds an HTML string through chained append calls, then turns it into a Spannable with
 * Html.fromHtml, passing itself as the ImageGetter. Each img tag is resolved in getDrawable, which
 * splits apart the type, size and source that HtmlImage packed into the src attribute.
 */
package com.bratetix.htmlspanner.generater;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;

import com.bratetix.commonapp.application.App;

import java.io.InputStream;
import java.net.URL;

/**
 * 拼出一段 html，再转成带颜色和图片的 Spannable。网络图片在 toSpannable 里同步下载，须在后台线程调用。
 */
public class HtmlString implements Html.ImageGetter {
    private final StringBuilder html = new StringBuilder();

    //s 按 html 解析，可含 HtmlImage/HtmlText 的 toString()
    public HtmlString appendString(String s) {
        // A null piece is skipped rather than appended as "null", so the chain can go on.
        if (s != null) {
            html.append(s);
        }
        return this;
    }

    public HtmlString appendImg(HtmlImage image) {
        html.append(image.toString());
        return this;
    }

    public HtmlString appendTxt(HtmlText text) {
        html.append(text.toString());
        return this;
    }

    public Spannable toSpannable() {
        return new SpannableString(Html.fromHtml(html.toString(), this, null));
    }

    @Override
    public String toString() {
        return html.toString();
    }

    //source 为 HtmlImage 写入的 type|width|height|src；取不到图时返回 null
    @Override
    public Drawable getDrawable(String source) {
        String[] parts = source.split("\\|", 4);
        if (parts.length < 4) {
            return null;
        }
        try {
            Drawable drawable;
            // Only the exact type "res" loads a resource; any other type is opened as a URL.
            if ("res".equals(parts[0])) {
                drawable = App.getApp().getResources().getDrawable(Integer.parseInt(parts[3]));
            } else {
                try (InputStream in = new URL(parts[3]).openStream()) {
                    drawable = new BitmapDrawable(App.getApp().getResources(), BitmapFactory.decodeStream(in));
                }
            }
            // Width and height are parsed here, so a non-numeric size throws and ends in the catch
            // below.
            drawable.setBounds(0, 0, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            return drawable;
        } catch (Exception e) {
            Log.e("HtmlString", e.toString(), e);
            return null;
        }
    }
}
