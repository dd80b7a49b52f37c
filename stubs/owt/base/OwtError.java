// Stand-in for the conference (media server) client library, which joins nothing here: the error
// (owt.base.OwtError) a failed call reports.
package owt.base;

public class OwtError {
    public final String errorMessage;

    public OwtError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
