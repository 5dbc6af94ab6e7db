/*
 * Shows the eraser, redraw and zoom tool controls with size and hardness sliders, forwarding each
 * choice to an EraserController while keeping the button highlights in step. onCreate reads the
 * starting size and hardness from arguments. onCreateView binds views, highlights the eraser,
 * wires listeners and registers a local broadcast receiver that onDestroyView unregisters. A
 * "toggle-broadcastintent" broadcast rewires the eraser and redraw click handlers through
 * applyMode. attachView hands the fragment to the controller as a ToggleListener, whose
 * setVisible, setMuted and onDone enable the undo and redo buttons and reset the zoom icon; undo
 * and redo clicks go to the UndoRedoCallback.
 */
package app.eraser.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.screen.UndoRedoCallback;
import app.sticker.Callback;
import app.ui.ToggleListener;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

/**
 * Hosts the eraser/redraw/zoom tool buttons and the size and hardness seek bars. The controller
 * must be set through setController before onCreateView runs, because onCreateView calls
 * selectEraser, which reaches controller.setToolActive.
 */
public class EraserFragment extends Fragment implements ToggleListener, Callback {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_SIZE = "size";
    private static final String ARG_HARDNESS = "hardness";
    public ImageView undoButton, redoButton;
    public ImageButton eraserButton,redrawButton;
    public LinearLayout eraserLayout,redrawLayout,zoomLayout;
    public ImageButton zoomButton;
    public TextView sizeCount,hardnessCount;
    public SeekBar sizeSeek,hardnessSeek;
    /**
     * Receives undo and redo clicks; while it is null those clicks do nothing.
     */
    public UndoRedoCallback callback;
    public EraserController controller;
    public View rootView;
    public int size,hardness;
    public ToggleReceiver toggleReceiver;
    public FragmentActivity hostActivity;

    /**
     * The two values are stored under ARG_SIZE and ARG_HARDNESS, the same keys onCreate reads back.
     */
    public static EraserFragment newInstance(int size, int hardness) {
        EraserFragment fragment = new EraserFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SIZE, size);
        args.putInt(ARG_HARDNESS, hardness);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Listens on the local broadcast channel for "toggle-broadcastintent". A missing "isToggle"
     * extra counts as false, which restores the normal wiring.
     */
    public class ToggleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked for null or empty first because equals is then called on it.
            if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("toggle-broadcastintent")) {
                    boolean isToggle = intent.getBooleanExtra("isToggle", false);
                    applyMode(isToggle);
                }
            }
        }
    }

    /**
     * Replaces the click listeners of the eraser and redraw buttons and rows, then replays a click
     * on the highlighted button so the controller's tool follows the new wiring. It needs the
     * views bound by onCreateView.
     */
    public void applyMode(boolean isToggle) {
        // In toggle mode each button activates the opposite controller tool
        if (isToggle) {
            redrawButton.setOnClickListener(view -> onRedrawButtonClicked(view));
            redrawLayout.setOnClickListener(view -> onRedrawLayoutClicked(view));
            eraserButton.setOnClickListener(view -> onEraserButtonClicked(view));
            eraserLayout.setOnClickListener(view -> onEraserLayoutClicked(view));
        } else {
            eraserLayout.setOnClickListener(view -> onEraserLayoutTapped(view));
            redrawLayout.setOnClickListener(view -> onRedrawLayoutTapped(view));
            eraserButton.setOnClickListener(view -> onEraserButtonTapped(view));
            redrawButton.setOnClickListener(view -> onRedrawButtonTapped(view));
        }
        // Example: the eraser is highlighted and isToggle is true, so performClick runs
        // onEraserButtonClicked, which calls controller.selectRedrawTool and keeps the eraser
        // highlighted. If neither button is highlighted, as after selectZoom, the redraw button is
        // clicked.
        if (eraserButton.isSelected()) {
            eraserButton.performClick();
        } else {
            redrawButton.performClick();
        }
    }
    private void onRedrawButtonClicked(View view) {
        controller.selectEraserTool();
        selectRedraw();
    }
    private void onRedrawLayoutClicked(View view) {
        controller.selectEraserTool();
        selectRedraw();
    }
    private void onEraserButtonClicked(View view) {
        controller.selectRedrawTool();
        selectEraser();
    }
    private void onEraserLayoutClicked(View view) {
        controller.selectRedrawTool();
        selectEraser();

    }
    /**
     * Normal-mode handlers used by applyMode(false).
     */
    private void onEraserLayoutTapped(View view) {
        controller.selectEraserTool();
        selectEraser();
    }
    private void onRedrawLayoutTapped(View view) {
        controller.selectRedrawTool();
        selectRedraw();
    }
    private void onEraserButtonTapped(View view) {
        controller.selectEraserTool();
        selectEraser();
    }
    private void onRedrawButtonTapped(View view) {
        controller.selectRedrawTool();
        selectRedraw();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, size and hardness keep their default of 0.
        if (getArguments() != null) {
            size = getArguments().getInt(ARG_SIZE);
            hardness = getArguments().getInt(ARG_HARDNESS);
        }
        // Kept as the Context for LocalBroadcastManager, so registration and unregistration go
        // through the same manager.
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.lux_cut_eraser_fragment,
                container,
                false);

        hardnessCount = rootView.findViewById(R.id.tvHardnessCount);
        sizeCount = rootView.findViewById(R.id.tvSizeCount);
        sizeSeek = rootView.findViewById(R.id.seekbar_size_cut);
        hardnessSeek = rootView.findViewById(R.id.seekbar_hardness_cut);
        // Progress is set before setupSeekBars installs listeners, so these starting values update
        // the labels but never reach controller.setSize or setHardness.
        sizeSeek.setProgress(size);
        hardnessSeek.setProgress(hardness);
        sizeCount.setText(String.valueOf(size));
        hardnessCount.setText(String.valueOf(hardness));
        undoButton = rootView.findViewById(R.id.btn_eraser_undo_cut);
        redoButton = rootView.findViewById(R.id.btn_eraser_redo_cut);
        eraserLayout = rootView.findViewById(R.id.layout_eraser);
        redrawLayout = rootView.findViewById(R.id.layout_redraw);
        zoomLayout = rootView.findViewById(R.id.layout_zoom);
        zoomButton = rootView.findViewById(R.id.btn_zoom_cut);
        eraserButton = rootView.findViewById(R.id.btn_eraser_cut);
        redrawButton = rootView.findViewById(R.id.btn_redraw_cut);
        TextView tvEraser = rootView.findViewById(R.id.tvEraser);
        TextView tvRedraw = rootView.findViewById(R.id.tvRedraw);

        // Starts with the eraser highlighted; through clearSelection this also calls
        // controller.setToolActive(true).
        selectEraser();
        // Undo and redo stay disabled until setVisible(true) or setMuted(true) enables them.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onUndo();
                }
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onRedo();
                }
            }
        });
        // setController has already attached the fragment, so attachView can run twice with the
        // same fragment.
        if (controller != null) {
            controller.attachView(this);
        }
        // These four listeners are the normal-mode wiring; applyMode replaces them when a toggle
        // broadcast arrives.
        eraserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.selectEraserTool();
                selectEraser();
            }
        });
        redrawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.selectRedrawTool();
                selectRedraw();
            }
        });
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.selectEraserTool();
                selectEraser();
            }
        });
        redrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.selectRedrawTool();
                selectRedraw();
            }
        });
        // The zoom row and the zoom button share the same handler.
        zoomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectZoom();
            }
        });
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectZoom();
            }
        });
        setupSeekBars();
        registerToggleReceiver();
        return rootView;
    }

    public final void registerToggleReceiver() {
        // Each onCreateView makes a new receiver. onDestroyView passes this stored instance back, so
        // the field must not be swapped in between.
        toggleReceiver = new ToggleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("toggle-broadcastintent");
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(toggleReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the instance stored by registerToggleReceiver, so each view lifecycle adds
        // one receiver and removes that same one.
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(toggleReceiver);
        super.onDestroyView();
    }

    /**
     * clearSelection marks the tool active, and setToolActive(false) then overrides it, so the two
     * calls must stay in this order. Undo and redo are both disabled while zooming.
     */
    public void selectZoom() {
        clearSelection();
        zoomButton.setSelected(true);
        controller.setToolActive(false);
        setVisible(false);
        setMuted(false);

    }


    /**
     * Removes all three highlights and marks the controller tool active. Callers that want an
     * inactive tool must call setToolActive(false) afterwards.
     */
    public void clearSelection() {
        redrawButton.setSelected(false);
        eraserButton.setSelected(false);
        zoomButton.setSelected(false);
        controller.setToolActive(true);
    }

    public final void setupSeekBars() {
        // onProgressChanged fires on every step, whether from a drag or a programmatic change, so
        // the label and the controller size follow it live. onStopTrackingTouch fires once when a
        // drag ends and calls finishSizeChange.
        sizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sizeCount.setText(String.valueOf(progress));
                controller.setSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controller.finishSizeChange();
            }
        });
        // Hardness follows the same pattern: setHardness runs on each step and
        // finishHardnessChange runs when the drag ends.
        hardnessSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hardnessCount.setText(String.valueOf(progress));
                controller.setHardness(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controller.finishHardnessChange();
            }
        });
    }

    /**
     * These highlight helpers change only button state and setToolActive, never the controller's
     * chosen tool.
     */
    public void selectEraser() {
        clearSelection();
        eraserButton.setSelected(true);
    }

    public void selectRedraw() {
        clearSelection();
        redrawButton.setSelected(true);
    }


    @Override
    public void setVisible(boolean enabled) {
        // undoButton stays null until onCreateView assigns it. Calls before then do nothing.
        if (undoButton != null) {
            undoButton.setEnabled(enabled);
        }
    }

    /**
     * Enables or disables the redo button, with the same null guard as setVisible.
     */
    @Override
    public void setMuted(boolean enabled) {
        if (redoButton != null) {
            redoButton.setEnabled(enabled);
        }
    }

    /**
     * Resets the zoom icon to the zoom-in drawable; calls made before the view exists are ignored.
     */
    @Override
    public void onDone() {
        if (zoomButton != null) {
            zoomButton.setImageResource(R.drawable.lux_ic_zoom_in);
        }
    }

    /**
     * The controller must be non-null because attachView is called on it at once, and onCreateView
     * needs it set beforehand.
     */
    public void setController(EraserController controller) {
        this.controller = controller;
        controller.attachView(this);
    }

    public void setCallback(UndoRedoCallback callback) {
        this.callback = callback;
    }

    /**
     * The fragment delegates these tool actions: setSize and setHardness receive each slider step,
     * the finish methods mark the end of a drag, setToolActive gets false here only from
     * selectZoom, and the select methods choose the tool.
     */
    public interface EraserController {

        void setSize(int value);

        void finishSizeChange();

        void setHardness(int value);

        void finishHardnessChange();

        void setToolActive(boolean active);

        void attachView(ToggleListener listener);

        void selectEraserTool();

        void selectRedrawTool();
    }


}
