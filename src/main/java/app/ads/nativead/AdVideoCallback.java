/*
 * Handles native-ad video lifecycle events, leaving video end to the base class behaviour.
 */
package app.ads.nativead;

import com.google.android.gms.ads.VideoController;

public class AdVideoCallback extends VideoController.VideoLifecycleCallbacks {

    public AdVideoCallback(AdsFragment adsFragment) {
        super();
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
