/*
 * Shows a crop screen and reports the result through CropListener. onAttach stores the activity as
 * context, onCreateView inflates the layout and schedules two scrolls of the footer strip, and
 * onStart builds a CropImageView sized to the screen and wires eleven mode buttons plus OK, apply
 * and cancel to one shared listener. myClickHandler either switches the crop view's mode and
 * highlights the matching button, or passes the crop edges or a cancel to the callback. The ready
 * flag, set in onStart, gates applyCrop and cancelCrop.
 */
package app.sticker.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cropper.widget.CropImageView;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Show this fragment only after setBitmap and setCropListener. The bitmap is read when the crop view
 * is built, and callback is called without a null check.
 */
public class CropFragment extends Fragment {
    /**
     * Set in onAttach and read in onStart as the crop view's context.
     */
    public Context context;
    public CropListener callback;
    public Bitmap cropBitmap;
    /**
     * Reset to null in onStart before the crop view is built, so the view always gets a null path
     * alongside cropBitmap.
     */
    public String imagePath;
    public CropImageView cropView;
    /**
     * Index i holds the button for mode i; highlightMode indexes it, so onStart must fill it
     * before any highlight.
     */
    public Button[] buttons;
    /**
     * False until the first onStart; before then applyCrop and cancelCrop do nothing.
     */
    public boolean ready = false;

    /**
     * Needs getView() to be non-null, which holds once onCreateView has returned the inflated
     * root.
     */
    @Override
    public void onStart() {
        super.onStart();
        imagePath = null;
        ready = true;
        // height left for the crop view
        int height = getResources().getDisplayMetrics().heightPixels - 156;
        // On a 1920-pixel-tall display the height is 1920 - 156 = 1764 pixels, and the view takes
        // the full screen width.
        cropView = new CropImageView(context, imagePath, getResources().getDisplayMetrics().widthPixels, height, cropBitmap, 1);
        RelativeLayout container = getView().findViewById(R.id.crop_view_container);

        // Centers the crop view both ways in the container at its own wrapped size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        container.addView(cropView, params);

        buttons = new Button[11];
        buttons[0] = getView().findViewById(R.id.button1);
        buttons[1] = getView().findViewById(R.id.button2);
        buttons[2] = getView().findViewById(R.id.button3);
        buttons[3] = getView().findViewById(R.id.button4);
        buttons[4] = getView().findViewById(R.id.button5);
        buttons[5] = getView().findViewById(R.id.button6);
        buttons[6] = getView().findViewById(R.id.button7);
        buttons[7] = getView().findViewById(R.id.button8);
        buttons[8] = getView().findViewById(R.id.button9);
        buttons[9] = getView().findViewById(R.id.button10);
        buttons[10] = getView().findViewById(R.id.button11);

        // findViewById gives null for an id absent from the layout, and this loop would then
        // throw, so all eleven ids must exist.
        for (Button b : buttons) {
            b.setOnClickListener(clickListener);
        }

        //Buttons
        Button okButton = getView().findViewById(R.id.button_ok);
        okButton.setOnClickListener(clickListener);

        getView().findViewById(R.id.button_apply_action).setOnClickListener(clickListener);
        getView().findViewById(R.id.button_cancel_action).setOnClickListener(clickListener);

        // Starts in mode 0 with the first button highlighted, keeping button colors and crop view
        // mode in step.
        highlightMode(0);
        cropView.setMode(0);
    }

    public View.OnClickListener clickListener = new ClickListener();

    public class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            myClickHandler(v);
        }

    }

    public final void cancelCrop() {
        if (ready) {
            callback.onCancel();
        }
    }

    /**
     * Sends the crop view's current edges in the order left, top, right, bottom, matching onCrop's
     * parameters.
     */
    public final void applyCrop() {
        if (ready) {
            callback.onCrop(cropView.getLeftPos(), cropView.getTopPos(), cropView.getRightPos(), cropView.getBottomPos());
        }

    }

    /**
     * Unlike cancelCrop, not gated on ready, so callback must already be set.
     */
    public void notifyCancel() {
        callback.onCancel();

    }

    public void setBitmap(Bitmap bitmap) {
        this.cropBitmap = bitmap;
    }

    public void setCropListener(CropListener callback) {
        this.callback = callback;
    }

    /**
     * Paints every button with crop_text, then the chosen one with red_main; mode must lie from 0
     * to 10, and getActivity() must be non-null for the color lookup.
     */
    public void highlightMode(int mode) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.crop_text));

        }
        buttons[mode].setTextColor(ContextCompat.getColor(getActivity(), R.color.red_main));

    }

    // Clicks are handled here
    public void myClickHandler(View v) {
        // Button N sets mode N - 1, so button7 sets mode 6; OK and apply both apply the crop, and
        // clicks from other ids are ignored.
        if (v.getId() == R.id.button1) {
            cropView.setMode(0);
            highlightMode(0);
        } else if (v.getId() == R.id.button2) {
            cropView.setMode(1);
            highlightMode(1);
        } else if (v.getId() == R.id.button3) {
            cropView.setMode(2);
            highlightMode(2);
        } else if (v.getId() == R.id.button4) {
            cropView.setMode(3);
            highlightMode(3);
        } else if (v.getId() == R.id.button5) {
            cropView.setMode(4);
            highlightMode(4);
        } else if (v.getId() == R.id.button6) {
            cropView.setMode(5);
            highlightMode(5);
        } else if (v.getId() == R.id.button7) {
            cropView.setMode(6);
            highlightMode(6);
        } else if (v.getId() == R.id.button8) {
            cropView.setMode(7);
            highlightMode(7);
        } else if (v.getId() == R.id.button9) {
            cropView.setMode(8);
            highlightMode(8);
        } else if (v.getId() == R.id.button10) {
            cropView.setMode(9);
            highlightMode(9);
        } else if (v.getId() == R.id.button11) {
            cropView.setMode(10);
            highlightMode(10);
        } else if (v.getId() == R.id.button_ok || v.getId() == R.id.button_apply_action) {
            applyCrop();
        } else if (v.getId() == R.id.button_cancel_action) {
            cancelCrop();
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps this instance, with the callback and bitmap set through the setters, across
        // configuration changes.
        setRetainInstance(true);
         View root = inflater.inflate(R.layout.lux_fragment_crop, container, false);
        final HorizontalScrollView scrollView = root.findViewById(R.id.horizontalScrollView);
        final LinearLayout fragment_crop_footer = root.findViewById(R.id.ll_fragment_crop_footer);
        // After half a second, once layout has measured it, scrolls right by the width of the
        // footer's first child; the footer must have at least one child.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(fragment_crop_footer.getChildAt(0).getMeasuredWidth(), 0);
            }
            }, 500);
        // At 1.5 seconds the strip scrolls back to its left edge, so the two posts make a brief
        // scroll there and back.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            }
        }, 1500);
        return root;
    }



    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // Kept for the crop view that onStart builds later.
        context = getActivity();
        getActivity();
    }



    /**
     * Receives edges from applyCrop, or a cancel from cancelCrop or notifyCancel.
     */
    public interface CropListener {
        public void onCrop(int left, int top, int right, int bottom);

        public void onCancel();
    }
}
