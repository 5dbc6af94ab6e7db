/* Stand-in for Google Mobile Ads (not served): only the members this app calls. No ad ever loads; nothing is shown or paid. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
