/*
 * Shows a bitmap in a BlurEffectView sized to the screen above the bottom panel, and drives its
 * motion blur from two seek bars. setBitmap may come before or after the view exists: before,
 * onCreateView shows the bitmap; after, the view is rebuilt at once. Both bars share one listener
 * that recomputes every setting from both bars, so the order in which they change does not matter.
 * Save and back report to the EditCallback, which must be set before either button is tapped.
 */
package app.media.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.drarerix.face.app.save.image.BlurEffectView;

import app.ui.BitmapMatrices;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Motion blur tool: the image smeared along a direction, with amount and angle bars (the angle
 * ranges over half the amount, as in the blur editor). Save hands the blurred bitmap to the
 * callback; back closes it unchanged.
 */
public class MotionEditFragment extends Fragment {

    /** How each editor tool hands back its work: the new bitmap, or closed (true if changed). */
    public interface EditCallback {
        void onApplied(Bitmap bitmap);

        void onClosed(boolean hasChanges);
    }

    private EditCallback listener;
    private Bitmap bitmap;
    private ViewGroup container;
    private SeekBar motionSeekBar;
    private SeekBar motionAngleSeekBar;
    private BlurEffectView blurView;

    public static MotionEditFragment newInstance() {
        return new MotionEditFragment();
    }

    public void setListener(EditCallback listener) {
        this.listener = listener;
    }

    /** A fragment already shown takes the new bitmap at once; null only lets the old one go. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // container stays null until onCreateView, which then calls showBitmap itself.
        if (container != null && bitmap != null) {
            showBitmap();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.lux_fragment_motion, parent, false);
        container = layout.findViewById(R.id.layout);
        motionSeekBar = layout.findViewById(R.id.seekBarMotion);
        motionAngleSeekBar = layout.findViewById(R.id.seekBarMotionAngle);
        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyBars();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        motionSeekBar.setOnSeekBarChangeListener(barListener);
        motionAngleSeekBar.setOnSeekBarChangeListener(barListener);
        layout.findViewById(R.id.btnSave).setOnClickListener(view -> listener.onApplied(blurView.getBitmap()));
        layout.findViewById(R.id.btnBack).setOnClickListener(view -> listener.onClosed(false));
        // bitmap must be set by now, since showBitmap reads its size.
        showBitmap();
        return layout;
    }

    private void showBitmap() {
        // A new view is built each time, so a bitmap set later replaces the old view, and
        // applyBars puts the blur settings back.
        blurView = new BlurEffectView(getContext(), bitmap, bitmap.getWidth(), bitmap.getHeight());
        int width = getResources().getDisplayMetrics().widthPixels;
        // 156 dp of the screen height is left for the control panel; the picture is fitted into
        // the rest.
        float panel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 156f, getResources().getDisplayMetrics());
        blurView.setMatrixSetup(BitmapMatrices.createFitMatrix(bitmap, width,
                (int) (getResources().getDisplayMetrics().heightPixels - panel)));
        blurView.setModeView(1);
        blurView.setFadeMotion(255f);
        // Applies the current bar positions to the new view.
        applyBars();
        container.removeAllViews();
        container.addView(blurView);
    }

    private void applyBars() {
        // Does nothing while no view has been built.
        if (blurView != null) {
            int distance = motionSeekBar.getProgress();
            blurView.setMotionBlur(distance / 100f, distance);
            // The angle is scaled by the amount: motion 60 with the angle bar at 50 gives
            // 50*60/200 = 15, and at motion 0 the angle is always 0.
            blurView.setAngleMotion(motionAngleSeekBar.getProgress() * distance / 200f);
        }
    }
}
