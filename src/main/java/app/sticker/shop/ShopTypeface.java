/*
 * Loads a typeface from a bundled font asset once and shares it through a static instance, built
 * from whichever Context the first getInstance call passes.
 */
package app.sticker.shop;

import android.content.Context;
import android.graphics.Typeface;

public class ShopTypeface {
    public Typeface typeface;

    public static ShopTypeface instance;


    public ShopTypeface(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Aclonica-Regular.ttf");
    }

    public static ShopTypeface getInstance(Context context){
        if (instance == null) {
            instance = new ShopTypeface(context);
        }
        return instance;
    }
}
