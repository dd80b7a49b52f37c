// Stand-in for the WindVane SDK's WVCallBackContext: keeps the last answer given to the page.
package android.taobao.windvane.jsbridge;

public class WVCallBackContext {
    public boolean succeeded;
    public String result;

    public void success(String result) {
        this.succeeded = true;
        this.result = result;
    }

    public void error(String result) {
        this.succeeded = false;
        this.result = result;
    }
}
