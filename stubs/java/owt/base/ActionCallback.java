// Stand-in for the OWT Android SDK (owt.base): result callback of the conference calls.
package owt.base;

public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFailure(OwtError error);
}
