/*
 * Callback for one native-ad request: it receives either the loaded ad or a failure.
 */
package ads.wrapper;

/**
 * onSuccess receives an untyped ad. StartAppAdapter passes a NativeAdDetails.
 */
public interface NativeAdListener {
    void onSuccess(Object ad);
    void onFailed();
}
