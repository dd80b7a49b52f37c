// Stand-in for the WindVane SDK's IWVWebView (the web view a plugin runs in).
package android.taobao.windvane.webview;

public interface IWVWebView {
}
