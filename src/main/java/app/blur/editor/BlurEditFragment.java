/*
 * Builds a blur editing screen. It inflates the layout, wraps the supplied bitmap in a
 * BlurEffectView fitted above a 156 dp bottom panel, and wires three modes (focal 0, motion 1,
 * radial 2) to thumbnail taps and option panels. Each seek bar maps its 0–100 progress into a
 * blurView parameter range through interpolateValue or interpolateRatio. Live updates are
 * throttled to one per 250 ms through the shared lastUpdateTime, and the final value is applied
 * when the finger lifts. setSourceBitmap must run before onCreateView, and setListener before save
 * or back is tapped. Quarter-size previews of each mode are rendered once by a task posted to a
 * Handler after the view is built.
 */
package app.blur.editor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.drarerix.face.app.data.other.FrameEditorActivity;
import com.drarerix.face.app.save.image.BlurEffectView;

import app.ui.BitmapMatrices;
import app.media.ui.MotionEditFragment.EditCallback;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class BlurEditFragment extends Fragment {
    public RelativeLayout container;
    public SeekBar distanceFocalSeekBar;
    public SeekBar fadeFocalSeekBar;
    public SeekBar fadeRadialSeekBar;
    public RoundedImageView focalImage;
    public RoundedImageView focalMask;
    public LinearLayout focalOptions;
    public SeekBar hardnessFocalSeekBar;
    public TextView hardnessFocalText;
    public SeekBar motionAngleSeekBar;
    public TextView motionAngleText;
    public SeekBar motionFadeSeekBar;
    public SeekBar motionSeekBar;
    public RoundedImageView motionImage;
    public RoundedImageView motionMask;
    public LinearLayout motionOptions;
    public TextView motionText;
    public SeekBar radialSeekBar;
    public RoundedImageView radiusImage;
    public RoundedImageView radialMask;
    public LinearLayout radialOptions;
    public SeekBar sizeFocalSeekBar;
    public ImageButton backButton;
    public ImageButton eraserButton;
    public ImageButton saveButton;
    public TextView distanceFocalText;
    public TextView fadeFocalText;
    public TextView motionFadeText;
    public TextView radialBlurText;
    public TextView radialFadeText;
    public TextView sizeFocalText;
    public EditCallback listener;
    public BlurEffectView blurView;
    /**
     * Timestamp of the last live blur update, shared by every seek bar listener, so moving one bar
     * also holds back live updates from the others for 250 ms.
     */
    public long lastUpdateTime = 0L;

    /**
     * Bitmap being edited; setupBlurView, generatePreviews and the eraser button all read it, so
     * it must be non-null before onCreateView runs.
     */
    public Bitmap sourceBitmap;

    /**
     * Created in onCreateView with the no-argument constructor, so it posts to the looper of the
     * thread running onCreateView.
     */
    public Handler handler;

    public static BlurEditFragment newInstance() {
        return new BlurEditFragment();
    }

    /**
     * Creates the full-size effect view at the bitmap's own dimensions and gives it a matrix from
     * BitmapMatrices.createFitMatrix for the area left above the bottom panel.
     */
    public final void setupBlurView() {
        blurView = new BlurEffectView(getContext(), sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Converts 156 dp to pixels for this screen's density; at density 2.75 that is 429 px, so
        // a 1080 x 2340 screen leaves a 1080 x 1911 box for the image.
        float bottomPanelHeightPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                156f,
                getResources().getDisplayMetrics()
        );

        int maxWidth = screenWidth;
        int maxHeight = (int) (screenHeight - bottomPanelHeightPx);

        Matrix matrix = BitmapMatrices.createFitMatrix(sourceBitmap, maxWidth, maxHeight);
        blurView.setMatrixSetup(matrix);

        container.addView(blurView);
    }

    /**
     * Uses INVISIBLE rather than GONE, so panels keep their layout space; the mode click handlers
     * test for exactly INVISIBLE to decide whether to open a panel.
     */
    public final void hideOptionPanels() {
        focalOptions.setVisibility(View.INVISIBLE);

        motionOptions.setVisibility(View.INVISIBLE);

        radialOptions.setVisibility(View.INVISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because a fragment returns its view unattached and the
        // fragment manager adds it to the parent.
        View layoutView = LayoutInflater.from(container.getContext()).
                inflate(R.layout.lux_effect_fragment, container, false);

        // Stores into the field; the method parameter named container is the parent view group, a
        // different object.
        this.container = layoutView.findViewById(R.id.layout);

        this.distanceFocalSeekBar = layoutView.findViewById(R.id.DistanceFocal);
        this.fadeFocalSeekBar = layoutView.findViewById(R.id.fadeFocal);
        this.sizeFocalSeekBar = layoutView.findViewById(R.id.sizeFocal);
        this.hardnessFocalSeekBar = layoutView.findViewById(R.id.hardnessFocal);

        this.motionSeekBar = layoutView.findViewById(R.id.seekBarMotion);
        this.motionFadeSeekBar = layoutView.findViewById(R.id.seekBarMotionFade);
        this.motionAngleSeekBar = layoutView.findViewById(R.id.seekBarMotionAngle);

        this.radialSeekBar = layoutView.findViewById(R.id.seekBarRadial);
        this.fadeRadialSeekBar = layoutView.findViewById(R.id.fadeRadial);

        this.focalImage = layoutView.findViewById(R.id.imvFocal);
        this.motionImage = layoutView.findViewById(R.id.imvMotion);
        this.radiusImage = layoutView.findViewById(R.id.imvRadius);

        this.focalMask = layoutView.findViewById(R.id.maskFocal);
        this.motionMask = layoutView.findViewById(R.id.maskMotion);
        this.radialMask = layoutView.findViewById(R.id.maskRadial);

        this.focalOptions = layoutView.findViewById(R.id.optionFocal);
        this.motionOptions = layoutView.findViewById(R.id.optionMotion);
        this.radialOptions = layoutView.findViewById(R.id.optionRadial);

        this.distanceFocalText = layoutView.findViewById(R.id.textValueDistanceFocal);
        this.sizeFocalText = layoutView.findViewById(R.id.textValuesizeFocal);
        this.hardnessFocalText = layoutView.findViewById(R.id.textValuehardnessFocal);
        this.fadeFocalText = layoutView.findViewById(R.id.textValueFade);
        this.motionText = layoutView.findViewById(R.id.textValueseekBarMotion);
        this.motionAngleText = layoutView.findViewById(R.id.textValueseekBarMotionAngle);
        this.motionFadeText = layoutView.findViewById(R.id.textValueseekBarMotionFade);
        this.radialBlurText = layoutView.findViewById(R.id.textValueseekBarRadial);
        this.radialFadeText = layoutView.findViewById(R.id.textValuefadeRadial);

        this.backButton = layoutView.findViewById(R.id.btnBack);
        this.saveButton = layoutView.findViewById(R.id.btnSave);
        this.eraserButton = layoutView.findViewById(R.id.btnEraser);

        this.handler = new Handler();

        // Order matters: blurView must exist before applyDefaultValues pushes values into it, and
        // generatePreviews only posts its rendering, so the thumbnails are filled after this
        // method returns.
        setupListeners();
        setupBlurView();
        generatePreviews();
        applyDefaultValues();

        return layoutView;
    }

    public final void setupListeners() {
        eraserButton.setOnClickListener(view -> {
            onEraserClick(view);
        });
        backButton.setOnClickListener(view -> {
            onDoneClick(view);
        });
        saveButton.setOnClickListener(view -> {
            onSaveClick(view);
        });

        focalImage.setOnClickListener(view -> {
            onFocalModeClick(view);
        });
        radiusImage.setOnClickListener(view -> {
            onRadialModeClick(view);
        });
        motionImage.setOnClickListener(view -> {
            onMotionModeClick(view);
        });

        // Fade Focal SeekBar
        this.fadeFocalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Updates the label on every change, but calls blurView only when more than 250 ms
            // have passed and the change came from the user; programmatic setProgress calls only
            // change the text.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fadeFocalText.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // Maps progress onto 0–255; for example, progress 70 gives 178.5.
                        blurView.setFadeFocal(interpolateValue(progress, 0, 255f));
                    }
                }
            }

            // Resetting the timestamp at touch start means no live update happens during the first
            // 250 ms of a drag.
            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            // Always applies the final position, so a value skipped by the throttle still reaches
            // the view on release.
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setFadeFocal(interpolateValue(progress, 0, 255f));
                fadeFocalText.setText(progress + "");
            }
        });

        // Fade Radial SeekBar
        this.fadeRadialSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Same throttled pattern as the focal fade bar, here driving the radial fade over
            // 0–255.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                radialFadeText.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        blurView.setFadeRadial(interpolateValue(progress, 0, 255f));
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setFadeRadial(interpolateValue(progress, 0, 255f));
                radialFadeText.setText(progress + "");
            }
        });

        // Size Focal SeekBar
        this.sizeFocalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sizeFocalText.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // The size range starts at 1, not 0: progress 0 gives 1, and progress 25
                        // gives 299 * 0.25 + 1 = 75.75.
                        blurView.setSizeFocal(interpolateValue(progress, 1, 300f));
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setSizeFocal(interpolateValue(progress, 1, 300f));
                sizeFocalText.setText(progress + "");
            }
        });

        // Hardness Focal SeekBar
        this.hardnessFocalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hardnessFocalText.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // Hardness maps one-to-one onto 0–100, so progress 25 gives 25.
                        blurView.setHardness(interpolateValue(progress, 0, 100f));
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setHardness(interpolateValue(progress, 0, 100f));
                hardnessFocalText.setText(progress + "");
            }
        });

        // Distance Focal SeekBar
        this.distanceFocalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                distanceFocalText.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // Focal blur strength spans only 0–0.002; progress 25 gives 0.0005.
                        blurView.setBlurFocal(interpolateValue(progress, 0, 0.002f));
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setBlurFocal(interpolateValue(progress, 0, 0.002f));
                distanceFocalText.setText(progress + "");
            }
        });

        // Motion Fade SeekBar
        this.motionFadeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Unlike the other bars, this listener has no fromUser check, so a programmatic
            // setProgress that passes the 250 ms gate also reaches setFadeMotion.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                motionFadeText.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    blurView.setFadeMotion(interpolateValue(progress, 0, 255f));
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setFadeMotion(interpolateValue(progress, 0, 255f));
                motionFadeText.setText(progress + "");
            }
        });

        // Motion SeekBar
        this.motionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                motionText.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // Passes both the 0–1 ratio and the raw progress; progress 25 gives 0.25
                        // and 25.
                        blurView.setMotionBlur(interpolateRatio(progress, 0, 1f), progress);
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setMotionBlur(interpolateRatio(progress, 0, 1f), progress);
                motionText.setText(progress + "");
            }
        });

        // Radial SeekBar
        this.radialSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                radialBlurText.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // Radial blur spans 0–0.1; the default of 50 gives 0.05.
                        blurView.setValueBlurRadius(interpolateValue(progress, 0, 0.1f));
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setValueBlurRadius(interpolateValue(progress, 0, 0.1f));
                radialBlurText.setText(progress + "");
            }
        });

        setupAngleSeekBar();
    }

    public final void setupAngleSeekBar() {
        // Angle is scaled to half of the motion distance
        this.motionAngleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                motionAngleText.setText(progress + "");
                if (System.currentTimeMillis() - lastUpdateTime > 250) {
                    lastUpdateTime = System.currentTimeMillis();
                    if (fromUser) {
                        // The upper bound is read from blurView.getDistanceMotion() on each
                        // change, so the same progress maps to a different angle when the distance
                        // differs; with distance 40 and progress 50 the angle is 10.
                        blurView.setAngleMotion(interpolateValue(progress, 0, blurView.getDistanceMotion() / 2.0f));
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                lastUpdateTime = System.currentTimeMillis();
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                blurView.setAngleMotion(interpolateValue(progress, 0, blurView.getDistanceMotion() / 2.0f));
                motionAngleText.setText(progress + "");
            }
        });
    }

    /**
     * Sets each bar's position, label and blurView parameter together; because most listeners
     * ignore non-user changes, the explicit blurView calls are what push the defaults into the
     * view.
     */
    public final void applyDefaultValues() {
        // Motion SeekBar defaultValue
        motionSeekBar.setProgress(25);
        // This runs before the angle default below, so getDistanceMotion is read after
        // setMotionBlur has been applied.
        blurView.setMotionBlur(interpolateRatio(25, 0, 1.0f), 25);
        motionText.setText("" + 25);

        // Motion Fade SeekBar defaultValue
        motionFadeSeekBar.setProgress(70);
        motionFadeText.setText("" + 70);
        blurView.setFadeMotion(interpolateValue(70, 0, 255f));

        // Motion Angle SeekBar defaultValue
        motionAngleSeekBar.setProgress(0);
        // Progress 0 yields 0 whatever the motion distance is.
        blurView.setAngleMotion(interpolateValue(0, 0, blurView.getDistanceMotion() / 2.0f));
        motionAngleText.setText("0");

        // Radial SeekBar defaultValue
        radialSeekBar.setProgress(50);
        blurView.setValueBlurRadius(interpolateValue(50, 0, 0.1f));
        radialBlurText.setText("" + 50);

        // Fade Radial SeekBar defaultValue
        fadeRadialSeekBar.setProgress(70);
        radialFadeText.setText("" + 70);
        blurView.setFadeRadial(interpolateValue(70, 0, 255f));

        // Distance Focal SeekBar defaultValue
        distanceFocalSeekBar.setProgress(25);
        blurView.setBlurFocal(interpolateValue(25, 0, 0.002f));
        distanceFocalText.setText("" + 25);

        // Fade Focal SeekBar defaultValue
        fadeFocalSeekBar.setProgress(70);
        blurView.setFadeFocal(interpolateValue(70, 0, 255f));
        fadeFocalText.setText("" + 70);

        // Size Focal SeekBar defaultValue
        sizeFocalSeekBar.setProgress(25);
        blurView.setSizeFocal(interpolateValue(25, 1, 300f));
        sizeFocalText.setText("" + 25);

        // Hardness Focal SeekBar defaultValue
        hardnessFocalSeekBar.setProgress(25);
        blurView.setHardness(interpolateValue(25, 0, 100f));
        hardnessFocalText.setText("" + 25);

    }

    /**
     * Needed before save or back is tapped, since both handlers call listener without a null
     * check.
     */
    public void setListener(EditCallback listener) {
        this.listener = listener;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        // Passing the bitmap's own width and height keeps its dimensions unchanged; all later
        // sizing reads from this field.
        this.sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight(), false);
    }

    /**
     * Hands the host activity a tag, the unblurred source and the current rendered result; the
     * cast throws ClassCastException if the host is not a FrameEditorActivity.
     */
    private void onEraserClick(View view) {
        ((FrameEditorActivity) getActivity()).openEraser(
                "effect",
                sourceBitmap,
                blurView.getBitmap());
    }

    private void onDoneClick(View view) {
        finishWithResult();
    }

    private void onSaveClick(View view) {
        // Delivers the currently rendered bitmap; this handler does not close the fragment.
        this.listener.onApplied(this.blurView.getBitmap());
    }

    /**
     * Each tap selects focal mode (0) and shows only its mask, while toggling its option panel; a
     * second tap closes the panel but keeps the mode.
     */
    private void onFocalModeClick(View view) {
        // Hide all masks first
        hideMasks();

        // Show/hide options
        if (focalOptions.getVisibility() == View.INVISIBLE) {
            hideOptionPanels();
            focalOptions.setVisibility(View.VISIBLE);
        } else {
            hideOptionPanels();
        }

        // Show focal mask
        blurView.setModeView(0);
        focalMask.setVisibility(View.VISIBLE);
    }

    /**
     * Same toggle as the focal handler, here selecting mode 2.
     */
    private void onRadialModeClick(View view) {
        // Hide all masks first
        hideMasks();

        // Show/hide options
        if (radialOptions.getVisibility() == View.INVISIBLE) {
            hideOptionPanels();
            radialOptions.setVisibility(View.VISIBLE);
        } else {
            hideOptionPanels();
        }

        // Show radial mask
        blurView.setModeView(2);
        radialMask.setVisibility(View.VISIBLE);
    }

    /**
     * Same toggle as the focal handler, here selecting mode 1.
     */
    private void onMotionModeClick(View view) {
        // Hide all masks first
        hideMasks();

        // Show/hide options
        if (motionOptions.getVisibility() == View.INVISIBLE) {
            hideOptionPanels();
            motionOptions.setVisibility(View.VISIBLE);
        } else {
            hideOptionPanels();
        }

        // Show motion mask
        motionMask.setVisibility(View.VISIBLE);
        blurView.setModeView(1);
    }

    public final void hideMasks() {
        focalMask.setVisibility(View.INVISIBLE);
        radialMask.setVisibility(View.INVISIBLE);
        motionMask.setVisibility(View.INVISIBLE);
    }

    public void finishWithResult() {
        // Reports closing with true; this path passes no bitmap to the listener.
        this.listener.onClosed(true);
    }

    // Maps a 0-100 progress value linearly onto [min, max]
    public float interpolateValue(int progress, float min, float max) {
        // Progress outside 0–100 extends past the ends instead of clamping; (max - min) is a
        // float, so the fraction survives, e.g. 299 * 25 / 100 = 74.75.
        return (max - min) * progress / 100.0f + min;
    }

    /**
     * Same formula as interpolateValue, so both give identical results for identical arguments.
     */
    public float interpolateRatio(int progress, float min, float max) {
        return (max - min) * progress / 100.0f + min;
    }

    public final void generatePreviews() {
        // Posted so the previews render after onCreateView returns, on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Create scaled bitmap for preview
                Bitmap previewBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                        sourceBitmap.getWidth() / 4,
                        sourceBitmap.getHeight() / 4, false);

                // Generate Focal preview
                BlurEffectView focalPreview = new BlurEffectView(getContext(), previewBitmap,
                        previewBitmap.getWidth(), previewBitmap.getHeight());
                // Uses an identity matrix instead of the fit matrix given to the main view.
                focalPreview.setMatrixSetup(new Matrix());
                focalPreview.setModeView(0);
                focalPreview.setBlurFocal(interpolateValue(50, 0, 0.002f));
                focalPreview.invalidate();
                focalImage.setImageBitmap(focalPreview.getBitmap());

                // Generate Motion preview
                focalPreview.setModeView(1);
                focalPreview.setMotionBlur(interpolateRatio(50, 0, 1f), 50);
                focalPreview.invalidate();
                motionImage.setImageBitmap(focalPreview.getBitmap());

                // Generate Radial preview
                focalPreview.setModeView(2);
                focalPreview.setValueBlurRadius(interpolateValue(50, 0, 0.1f));
                focalPreview.invalidate();
                radiusImage.setImageBitmap(focalPreview.getBitmap());
            }
        });

        // Hide all masks initially
        hideMasks();
        // Runs immediately, before the posted previews, so focal starts with its mask visible.
        focalMask.setVisibility(View.VISIBLE);
    }
}
