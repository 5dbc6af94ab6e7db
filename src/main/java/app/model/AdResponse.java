/*
 * Holds the list of house ads; ads stays null until something assigns it.
 */
package app.model;

import java.util.ArrayList;

/**
 * The house-ad list, as the ad server sends it: {"ads": [...]}.
 */
public class AdResponse {
    public ArrayList<AdItem> ads;

    public ArrayList<AdItem> getAds() {
        return ads;
    }
}
