// Stand-in for the conference (media server) client library, which joins nothing here: the callback
// (owt.base.ActionCallback) the rtcowt callbacks implement. OWTHelper holds each of them as a q of its
// own result type (q<ca> for an ActionCallback<ConferenceInfo>), so it extends q raw.
package owt.base;

public interface ActionCallback<T> extends q {
    void onSuccess(T result);
}
