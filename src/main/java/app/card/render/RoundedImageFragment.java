/*
 * Shows one RoundedImageView, configured from two fields and one argument. setImageRes and
 * setListener only store values that onCreateView reads once, so they must be called before the
 * view is created. The corner size travels in the arguments under "roundedImv" via newInstance. It
 * therefore survives fragment recreation, while the two fields return to 0 and null.
 */
package app.card.render;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.makeramen.roundedimageview.RoundedImageView;

import app.eraser.ui.CardUtils;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class RoundedImageFragment extends Fragment {
    public int imageRes;
    public OnImageClickListener listener;

    public interface OnImageClickListener {
        void onClick();
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public static RoundedImageFragment newInstance(int corner) {
        RoundedImageFragment fragment = new RoundedImageFragment();
        Bundle args = new Bundle();
        args.putInt("roundedImv", corner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflateView = inflater.inflate(R.layout.lux_image_fragment, container, false);
        RoundedImageView imageView = inflateView.findViewById(R.id.imv);
        // A value of 0 means no resource and leaves the inflated image untouched.
        if (imageRes != 0) {
            imageView.setImageResource(this.imageRes);
        }
        if (listener != null) {
            imageView.setOnClickListener(this::onImageClicked);
        }
        // This is skipped when the arguments are missing or the value is 0 or less. Otherwise the
        // value is converted through CardUtils.dpToPx and applied to all four corners.
        if (!(getArguments() == null || getArguments().getInt("roundedImv") <= 0)) {
            int cornerValue =  CardUtils.dpToPx(inflateView.getContext(), getArguments().getInt("roundedImv"));
            imageView.setCornerRadius(cornerValue, cornerValue, cornerValue, cornerValue);
        }
        return inflateView;
    }

    private void onImageClicked(View v) {
        listener.onClick();
    }
}
