/*
 * Feed every touch event to handleTouch. It records the two-finger angle when the second pointer
 * lands, and on each later move it updates the turned angle and notifies the listener. The return
 * value is true while a rotation is in progress.
 */
package app.sticker.gesture;

import android.view.MotionEvent;

/** Follows two fingers and reports the angle they have turned since the second went down. */
public class RotationDetector {
    public interface OnRotationListener {
        void onRotation(RotationDetector detector);
    }

    public OnRotationListener listener;
    public float startAngle, angle;
    public boolean rotating;

    public RotationDetector(OnRotationListener listener) {
        this.listener = listener;
    }

    /** Degrees turned, clockwise on screen. */
    public float getAngle() {
        return angle;
    }

    public static float fingerAngle(MotionEvent event) {
        // atan2 of the vector from pointer 0 to pointer 1, in degrees between -180 and 180. Screen
        // y points down, so a growing value turns clockwise.
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startAngle = fingerAngle(event);
                    angle = 0;
                    rotating = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (rotating && event.getPointerCount() >= 2) {
                    // The angle is relative to the start: starting at 30 and now at 75 gives 45.
                    angle = fingerAngle(event) - startAngle;
                    listener.onRotation(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any finger ends the gesture, even with fingers still down. Rotation
                // starts again only when a pointer goes down and makes exactly two.
                rotating = false;
                break;
        }
        return rotating;
    }
}
