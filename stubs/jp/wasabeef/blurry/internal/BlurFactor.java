/*
 * Stand-in for Blurry's BlurFactor (jp.wasabeef.blurry.internal): the served Blurry 4.0.1 keeps
 * this class package-private in jp.wasabeef.blurry, so the editor cannot reach it. Written from
 * its caller (FrameEditorActivity setBlurBitmap): output size and blur radius.
 */
package jp.wasabeef.blurry.internal;

public class BlurFactor {
    public int width;
    public int height;
    /**
     * radius defaults to 0 here, unlike Blurry's 25, and Blurry's sampling and color fields are
     * absent.
     */
    public int radius;
}
