package com.bratetix.tbs.bridge;

/**
 * 以 addJavascriptInterface 注册给页面的对象（名字如 "liveapp"），host 为打开页面的宿主。
 * 页面调用原生功能走跳转到 jscall_xxx 地址，由 UrlCheckHelper 处理。
 */
public class JsBridge {
    final Object host;

    public JsBridge() {
        this(null);
    }

    /**
     * host may be null, which is what the no-argument constructor passes.
     */
    public JsBridge(Object host) {
        this.host = host;
    }
}
