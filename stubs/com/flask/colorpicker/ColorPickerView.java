/*
 * Draws and reads one geometry: onDraw places dots ring by ring and colours each by calling
 * colorAt on its own centre. A touch, on lift only, selects whatever colorAt gives under the
 * finger, so drawn colours and picked colours come from the same rounding to ring and hue step.
 */
package com.flask.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the colour picker library (not served), written from this project's calls: a
 * wheel of colour dots, hue by angle and saturation by distance from the centre, in density rings.
 * Touching it selects the colour under the finger.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {FLOWER, CIRCLE}

    public WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    public int density = 10;
    public int selectedColor = Color.WHITE;
    public OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** The colour at (x, y), or -1 outside the wheel; ring 0 is white. */
    public int colorAt(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        double dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        double distance = Math.hypot(dx, dy) / radius;
        if (distance > 1) {
            return -1;
        }
        int ring = (int) Math.round(distance * (density - 1));
        int steps = Math.max(1, ring * 6);
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        hue = Math.round(hue / 360 * steps) % steps * 360f / steps;
        return Color.HSVToColor(new float[]{hue, ring / (float) (density - 1), 1});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), (int) (300 * getResources().getDisplayMetrics().density));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float ringWidth = radius / density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int ring = 0; ring < density; ring++) {
            int steps = Math.max(1, ring * 6);
            float r = ring * (radius - ringWidth) / (density - 1);
            float dot = wheelType == WHEEL_TYPE.FLOWER ? ringWidth * (0.3f + 0.2f * ring / density) : ringWidth * 0.4f;
            for (int i = 0; i < steps; i++) {
                double angle = Math.toRadians(i * 360f / steps);
                float x = getWidth() / 2f + (float) (r * Math.cos(angle)), y = getHeight() / 2f + (float) (r * Math.sin(angle));
                paint.setColor(colorAt(x, y));
                canvas.drawCircle(x, y, dot, paint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int color = colorAt(event.getX(), event.getY());
        if (color != -1 && event.getActionMasked() == MotionEvent.ACTION_UP) {
            selectedColor = color;
            if (listener != null) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
