// Stand-in for the OWT (Open WebRTC Toolkit) conference SDK's owt.base.ActionCallback: not the real SDK.
package owt.base;

public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFailure(OwtError error);
}
