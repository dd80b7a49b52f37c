package com.bratetix.tbs.listener;

/**
 * WebView 把页面事件告诉宿主；默认什么都不做。返回 boolean 的方法返回 true 表示宿主已处理。
 */
public abstract class WebViewListener {

    //每次加载页面时用的 User-Agent，默认取 currentTimestamp()，为空时用 "User-Agent:Android"
    public String getUserAgent() {
        // This is null unless currentTimestamp is overridden.
        return currentTimestamp();
    }

    public String currentTimestamp() {
        return null;
    }

    //页面要选图片时，返回 true 表示宿主自己打开选择器
    public boolean interceptImageChooser() {
        // false leaves the WebView to open its own chooser.
        return false;
    }

    //开始加载新页面，宿主可清掉上一页的状态
    public void onPageReset(String url) {
    }

    public void onPageUrl(String url) {
    }

    public void onPageLoaded(String url) {
    }

    public void onPageTitle(String title) {
    }

    //页面要求设置标题文字（jscall_settext_文字）
    public boolean onPageSetText(String text) {
        // false means the text was not handled.
        return false;
    }

    //页面要求关闭（jscall_close），不处理时关闭 WebView 所在的 activity
    public boolean onPageClose() {
        // false lets the WebView finish the activity.
        return false;
    }

    //页面要求分享（jscall_share）
    public void onPageShare() {
    }
}
