/* Stand-in for Google Mobile Ads (not served): only the members this app calls. No ad ever loads; nothing is shown or paid. */
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Drops the callbacks, where Google's controller keeps them and calls them as the video plays
     * and ends.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public static abstract class VideoLifecycleCallbacks {
        public VideoLifecycleCallbacks() {
        }

        public void onVideoEnd() {
        }
    }
}
