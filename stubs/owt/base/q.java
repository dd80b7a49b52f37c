// Stand-in for the conference (media server) client library, which joins nothing here: the callback
// (owt.base.q) that OWTHelper hands to join, publish, subscribe and the stats reads.
package owt.base;

public interface q<T> {
    void onFailure(OwtError error);
}
