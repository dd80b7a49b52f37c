// Stand-in for the conference (media server) client library, which joins nothing here: the callback
// (owt.base.ActionCallback) the rtcowt callbacks implement, which OWTHelper hands to join, publish,
// subscribe and the stats reads.
package owt.base;

public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFailure(OwtError error);
}
