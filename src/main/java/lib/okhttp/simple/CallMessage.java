package lib.okhttp.simple;

import java.io.Serializable;

import okhttp3.Call;

/**
 * What a callback is told about the call that answered: the url that was requested.
 */
public class CallMessage implements Serializable {
    public String requestUrl;

    public CallMessage(Call call) {
        // With a null call, requestUrl stays null.
        if (call != null) {
            this.requestUrl = call.request().url().toString();
        }
    }
}
