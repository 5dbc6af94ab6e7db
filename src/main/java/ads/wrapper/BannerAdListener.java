/*
 * Banner or MREC load outcome: loaded or failed, with no payload.
 */
package ads.wrapper;

public interface BannerAdListener {
    void onLoaded();
    void onFailed();
}
