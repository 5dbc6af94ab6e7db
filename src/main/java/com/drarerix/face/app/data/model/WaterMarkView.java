/*
 * Draws the app name in white with a black shadow, right-aligned so it ends MARGIN pixels in from
 * the shown image's bottom-right corner; size and position are fixed at construction from the
 * image size, offset and scale. Touches are claimed only when they land on the text. removed
 * blanks the drawn text while hidden skips drawing, and either one stops taps.
 */
package com.drarerix.face.app.data.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * The app's name in the bottom-right corner of the editor image, which is drawn at (offsetX,
 * offsetY) with the given scale. A tap on it runs onTap while it is interactive; hide and
 * setHidden take it off for a while, clear removes it for good.
 */
public class WaterMarkView extends View {
    public static final float MARGIN = 12;

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text;
    public float positionX, positionY;
    public boolean removed, hidden, interactive = true;
    public Runnable onTap;

    public WaterMarkView(Context context, Bitmap image, float offsetX, float offsetY, float scale, boolean removed, Runnable onTap) {
        super(context);
        this.removed = removed;
        this.onTap = onTap;
        text = context.getString(R.string.app_name);
        textPaint.setColor(Color.WHITE);
        textPaint.setShadowLayer(2, 1, 1, Color.BLACK);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Text size is a twentieth of the shown image width, at least 12: a 600-pixel-wide image
        // at scale 1.5 gives 900 / 20 = 45.
        textPaint.setTextSize(Math.max(12, image.getWidth() * scale / 20));
        // With Align.RIGHT, positionX is where the text ends; positionY is the baseline, MARGIN
        // above the image's bottom edge.
        positionX = offsetX + image.getWidth() * scale - MARGIN;
        positionY = offsetY + image.getHeight() * scale - MARGIN;
    }

    /** Whether clear has removed the watermark; the host hands it on to the next view. */
    public boolean isWatermarkEnabled() {
        return removed;
    }

    public void clear() {
        removed = true;
        invalidate();
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void hide() {
        setHidden(true);
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    /** Empty once cleared, so a save draws nothing. */
    public String getWaterMarkText() {
        return removed ? "" : text;
    }

    public float getWaterMarkPositionX() {
        return positionX;
    }

    public float getWaterMarkPositionY() {
        return positionY;
    }

    public Paint getWaterMarkTextPaint() {
        return textPaint;
    }

    public boolean isOnText(float x, float y) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // getTextBounds measures from the baseline and text start, so the box is moved to start
        // one text width left of positionX and to sit on the baseline, its top above it.
        bounds.offset((int) positionX - bounds.width(), (int) positionY);
        // Grows the hit box by MARGIN on every side so taps just beside the text still count.
        bounds.inset(-(int) MARGIN, -(int) MARGIN);
        return bounds.contains((int) x, (int) y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on a down lets the touch go to views below; once a down is claimed the
        // rest of the gesture comes here, and an up that ends off the text does not tap.
        if (!interactive || hidden || removed || !isOnText(event.getX(), event.getY())) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && onTap != null) onTap.run();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Once removed, getWaterMarkText is empty, so nothing visible is drawn even when not
        // hidden.
        if (!hidden) canvas.drawText(getWaterMarkText(), positionX, positionY, textPaint);
    }
}
