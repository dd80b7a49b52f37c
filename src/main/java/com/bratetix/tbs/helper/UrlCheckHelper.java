package com.bratetix.tbs.helper;

/**
 * 拦截页面的跳转：页面通过跳到 jscall_xxx 这样的地址调用原生功能。
 */
public interface UrlCheckHelper {

    //返回 true 表示已处理，WebView 不再加载这个地址
    boolean handleJsCall(String url);
}
