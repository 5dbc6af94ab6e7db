/*
 * Shows a dialog offering a premium pack for a rewarded video, through StartAppAdapter. Tapping
 * watch registers a video listener and then starts loading the video. That listener reports
 * onUnlocked and closes the dialog. Load errors may show a toast, and closing removes the fragment
 * without notifying the listener.
 */
package app.glitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import ads.wrapper.RewardedAdListener;
import ads.wrapper.StartAppAdapter;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Offers a premium pack for a rewarded video. Only the video's reward unlocks it: the listener
 * hears nothing otherwise, and closing leaves the pack locked.
 */
public class BuyPremiumDialog extends DialogFragment {
    /**
     * May stay null; the unlock callback checks for that before calling it.
     */
    public BuyPremiumListener listener;

    public static BuyPremiumDialog newInstance(boolean isPremiumUser) {
        BuyPremiumDialog dialog = new BuyPremiumDialog();
        Bundle args = new Bundle();
        // The flag travels in the arguments under "is_premium_user", so it survives recreation of
        // the dialog.
        args.putBoolean("is_premium_user", isPremiumUser);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(BuyPremiumListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lux_dialog_buy_premium, container, false);
        view.findViewById(R.id.btn_premium_close).setOnClickListener(v -> close());
        view.findViewById(R.id.btn_premium_watch_video).setOnClickListener(v -> {
            // The reward is the video watched to the end; onRewarded only tells that it shows.
            StartAppAdapter.setVideoListener2(getActivity(), isCompleted -> {
                if (listener != null) {
                    listener.onUnlocked();
                }
                close();
            });
            StartAppAdapter.loadRewardedVideo(getActivity(), new RewardedAdListener() {
                    @Override
                    public void onRewarded() {
                    }

                    @Override
                    public void onError(boolean shouldShowAlert) {
                        // The toast needs a context, so it is skipped once the dialog has left its
                        // activity.
                        if (shouldShowAlert && getActivity() != null) {
                            Toast.makeText(getActivity(), R.string.premium_video_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        });
        return view;
    }

    public void close() {
        if (getFragmentManager() != null) {
            // getFragmentManager is null once the dialog is detached. commitAllowingStateLoss lets
            // the removal go through even after the activity has saved its state, as when an ad
            // callback arrives late.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    public interface BuyPremiumListener {
        void onUnlocked();
    }
}
