package com.bratetix.htmlspanner.generater;

import android.text.TextUtils;

/**
 * 文字里的一张图。type 为 "url"（src 是网址）或 "res"（src 是 drawable 资源 id）；宽高为像素。
 */
public class HtmlImage {
    public String type;
    public String width;
    public String height;
    public String src;

    //Html 的 ImageGetter 只拿得到 src，所以类型和宽高也写在 src 里：type|width|height|src
    @Override
    public String toString() {
        // htmlEncode keeps quotes and ampersands in the parts from ending the attribute. Html
        // decodes them again before getDrawable sees the string.
        return "<img src=\"" + TextUtils.htmlEncode(type + "|" + width + "|" + height + "|" + src) + "\"/>";
    }
}
