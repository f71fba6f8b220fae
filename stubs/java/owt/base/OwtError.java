// Stand-in for the OWT Android SDK (owt.base): error handed to ActionCallback.onFailure.
package owt.base;

public class OwtError {
    public final String errorMessage;

    public OwtError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
