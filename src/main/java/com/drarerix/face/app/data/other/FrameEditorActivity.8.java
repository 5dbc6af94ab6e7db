package com.drarerix.face.app.data.other;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;
import com.drarerix.face.app.common.CircleSizePaint;
import app.editor.ui.StickerView2;
import app.screen.BaseCardAdapter;
import app.screen.ScreenSizes;
import app.eraser.ui.CardUtils;
import com.drarerix.face.app.eraser.ui.picker.ImagePicker;
import com.drarerix.face.app.filter.model.AssetItem;
import com.drarerix.face.app.filter.ui.HistoryManager;
import app.inject.ui.ItemBinder;
import com.drarerix.face.app.inject.core.AdManager;
import app.border.ui.BorderBitmapFragment;
import com.drarerix.face.app.widget.dialog.DialogUtils;
import com.toolkit.base.effect.params.EffectParams;
import com.toolkit.base.effect.params.panel.ParamPanel;
import com.toolkit.base.task.BaseTask;
import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Only suppresses lint checks for API 13 calls and has no effect at run time.
 */
@TargetApi(13)
public class FrameEditorActivity extends d.n.a.d_2 implements ItemBinder {

    public FrameLayout eraserStickerLayout;
    public LinearLayout redrawLayout;
    public Bitmap maskBitmap;
    public LinearLayout stickerOptionLayout;
    public LinearLayout zoomLayout;
    public LinearLayout skewLayout;
    public ImageButton eraserButton;
    public RelativeLayout eraserLayout;
    public ImageButton redrawButton;
    public LinearLayout transparentLayout;
    public ImageButton zoomButton;
    public LinearLayout hairColorLayout;
    public SeekBar opacitySeekBar;
    public StickerView2 activeSticker;
    public RelativeLayout motionBlurLayout;
    public CanvasView editorView;
    public LinearLayout blurLayout;
    public RelativeLayout focalZoomLayout;
    public boolean hasUnsavedChanges;
    public SeekBar motionBlurDistanceBar;
    public SeekBar motionBlurAngleBar;
    public boolean framesDisabled;
    public SeekBar blurSeekBar;
    public HistoryManager historyManager;
    public SeekBar focalZoomHorizontalBar;
    public Button[] toolButtons;
    public SeekBar focalZoomVerticalBar;
    public FrameLayout overlayContainer;
    public ParamPanel paramPanel;
    public Bitmap colorFilterBitmap;
    public AdManager adManager;
    public ViewFlipper editorFlipper;
    public ImagePicker layerAdapter;
    public View selectedView;
    public l.a.a.a.a.a filterImage;
    public BaseCardAdapter backgroundList;
    public HorizontalScrollView bottomScrollView;
    public BaseCardAdapter frameList;
    public BorderBitmapFragment borderFragment;
    public EffectParams bitmapHolder;
    public SeekBar sizeSeekBar;
    public int currentMode;
    public LinearLayout layoutTransparent;
    public SeekBar hardnessSeekBar;
    public TextView textTransparent;
    public TextView sizeCountText;
    public Bitmap originalStickerBitmap;
    public TextView hardnessCountText;
    public Bitmap stickerBitmap;
    public CircleSizePaint circleSizePaint;
    public Bitmap sourceBitmap;
    public RecyclerView frameRecycler;
    public ImageButton backEraserButton;
    public FrameLayout stickerEditLayout;
    public LinearLayout eraserOptionLayout;
    public String logTag = "Editor";
    /**
     * Action codes are passed as the first argument to SaveImageTask. Code 0, the task's default,
     * is none of them.
     */
    public int actionSave = 4;
    public int actionShare = 5;
    public int actionRepost = 3;
    /**
     * Both fields refer to this activity itself, not to the application context.
     */
    public d.n.a.d_2 hostActivity = this;
    public Context appContext = this;
    public Matrix transformMatrix = new Matrix();
    /**
     * -1 means no sticker is selected; setStickerBitmaps sets it back to -1 when cleared.
     */
    public int selectedIndex = -1;
    public int fragmentContainerId = R.id.pip_text_view_fragment_container;
    public boolean isProcessing = false;
    public List<AssetItem> allFrames = new ArrayList<>();
    /**
     * -1 means no list item is selected.
     */
    public int selectedItemPosition = -1;

    public void showDiscardDialog() {
        DialogUtils.showConfirmDialog(this,
                null,
                getString(R.string.discard_unsave_change),
                getString(R.string.discard),
                true,
                true,
                this::onDialogConfirm
        );
    }

    /**
     * One scanner handles one file path and MIME type. Both completion callbacks disconnect the
     * connection opened in the constructor.
     */
    public final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public String filePath;
        public String mimeType;
        public MediaScannerConnection connection;

        public MediaScanner(Context context, File file, String mediaType) {
            this.filePath = file.getAbsolutePath();
            this.mimeType = mediaType;
            this.connection = new MediaScannerConnection(context, this);
            this.connection.connect();
        }

        private void disconnectAfterScan(String path, Uri uri) {
            connection.disconnect();
        }

        @Override
        public void onMediaScannerConnected() {
            MediaScannerConnection.scanFile(FrameEditorActivity.this,
                    new String[]{filePath},
                    new String[]{mimeType},
                    (path, uri) -> disconnectAfterScan(path, uri)
            );
        }

        @Override
        public void onScanCompleted(String input, Uri output) {
            connection.disconnect();
        }
    }

    /**
     * Maps seek bar progress 0..100 linearly onto min..max. For example, progress 50 with min 2
     * and max 10 gives 2 + 50 * 8 / 100 = 6. Progress outside 0..100 extrapolates past the range.
     */
    public float interpolateValue(int progress, float min, float max) {
        return min + (progress * (max - min)) / 100;
    }

    public Bitmap applyColorFilter(Bitmap input, int color) {
        filterImage.o(input);
        colorFilterBitmap = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(colorFilterBitmap);
        l.a.a.a.a.o_2 filterOverlay = new l.a.a.a.a.e_2();
        filterOverlay.r(colorFilterBitmap);

        filterImage.m(filterOverlay);
        canvas.drawColor(color);

        Bitmap source = filterImage.h().copy(Bitmap.Config.ARGB_8888, true).copy(Bitmap.Config.ARGB_8888, true);

        g.p.a.e.a effectItem = new g.p.a.e.a();
        effectItem.a(new g.p.a.e.d.a(50));

        return effectItem.c(source.copy(Bitmap.Config.ARGB_8888, true));
    }

    public final void bindMotionBlurControls() {
        motionBlurLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_motion_blur);
        focalZoomLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_focal_zoom);

        motionBlurDistanceBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_distance);
        motionBlurDistanceBar.setOnSeekBarChangeListener(seekBarListener);

        motionBlurAngleBar = (SeekBar) findViewById(R.id.seekbar_sticker_motion_blur_angle);
        motionBlurAngleBar.setOnSeekBarChangeListener(seekBarListener);

        focalZoomHorizontalBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_horizontal);
        focalZoomHorizontalBar.setOnSeekBarChangeListener(seekBarListener);

        focalZoomVerticalBar = (SeekBar) findViewById(R.id.seekbar_sticker_focal_zoom_vertical);
        focalZoomVerticalBar.setOnSeekBarChangeListener(seekBarListener);
    }

    public final void storeBitmaps(Bitmap bitmap) {
        // Both fields start with the same pixels as the given bitmap.
        sourceBitmap = Bitmap.createBitmap(bitmap);
        maskBitmap = Bitmap.createBitmap(bitmap);
    }

    /**
     * Selects and applies the item right after position in the frame list. Nothing happens when
     * the list is not set.
     */
    public final void moveLayerUpward(int position) {
        if (frameList != null) {
            AssetItem nextItem = frameList.getItem(position + 1);

            frameList.selectItem(position + 1);
            applyFrameResource(position + 1, nextItem.resourceId);

            // Only targets past index 4 call into the layout manager; the first five positions are
            // left as they are.
            if (position + 1 > 4) {
                frameRecycler.getLayoutManager().x1(position + 1);
            }
        }
    }

    public final void setupFooterLayout(Bundle savedInstanceState) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fml_sticker_shop_container);

        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // The footer container height comes from ScreenSizes.getBaseSize and its width fills the
        // parent.
        layoutParams.height = ScreenSizes.getBaseSize();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        frameLayout.setLayoutParams(layoutParams);

        // Each bringToFront puts its view above its siblings, so the call order sets the stacking.
        // The fragment container, raised last, ends up on top.
        editorFlipper.bringToFront();
        findViewById(R.id.rlt_pip_decoration_line).bringToFront();

        bottomScrollView = (HorizontalScrollView) findViewById(R.id.pip_footer);

        bottomScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // removeOnGlobalLayoutListener exists only from API 16, so older versions
                        // use the deprecated name. The listener removes itself, so the footer
                        // height is applied once, after the first layout gives the scroll view a
                        // real height.
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            getToolbarScroll(FrameEditorActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getToolbarScroll(FrameEditorActivity.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        applyFooterHeight(FrameEditorActivity.this, getToolbarScroll(FrameEditorActivity.this).getHeight());
                    }

                });
        bottomScrollView.bringToFront();
        findViewById(R.id.pip_header).bringToFront();
        findViewById(R.id.rlt_collage_decoration).bringToFront();
        findViewById(this.fragmentContainerId).bringToFront();
        adManager = new AdManager();
        historyManager = new HistoryManager();
        // The banner and history are restored only when the activity is recreated from saved
        // state.
        if (savedInstanceState != null) {
            if (adManager != null) {
                adManager.attachBanner(hostActivity, overlayContainer, this.fragmentContainerId);
            }

            if (historyManager != null) {
                historyManager.restoreState(hostActivity, overlayContainer);
            }
        }
        layoutTransparent = (LinearLayout) findViewById(R.id.ll_frame_transparent_photo);
        textTransparent = (TextView) findViewById(R.id.txt_frame_transparent_frame);
        SeekBar sb1 = (SeekBar) findViewById(R.id.skb_pip_foreground);
        sb1.setOnSeekBarChangeListener(seekBarListener);
        CardUtils.applySeekBarStyle(this, sb1);
        SeekBar sb2 = (SeekBar) findViewById(R.id.skb_pip_background);
        sb2.setOnSeekBarChangeListener(seekBarListener);
        CardUtils.applySeekBarStyle(this, sb2);
        SeekBar sb3 = (SeekBar) findViewById(R.id.pip_blur_seek_bar);
        sb3.setOnSeekBarChangeListener(seekBarListener);
        CardUtils.applySeekBarStyle(this, sb3);

        TextView txt_pip_blur_text_view = (TextView) findViewById(R.id.pip_blur_text_view);

        bitmapHolder = new EffectParams();
        // refreshOverlayViews runs on a separate thread, while the color list setup and the
        // sticker check continue on the calling thread.
        new Thread(
                () -> refreshOverlayViews()
        ).start();

        setupColorList();
        checkStickerAvailability();
    }

    /**
     * A negative position is clamped to 0. If either bitmap is null, both fields are cleared and
     * selectedIndex becomes -1, without recycling the old bitmaps.
     */
    public final void setStickerBitmaps(int position, Bitmap current, Bitmap original) {
        if (position < 0) position = 0;
        if (current == null || original == null) {
            stickerBitmap = null;
            originalStickerBitmap = null;
            selectedIndex = -1;
            if (editorView != null) {
                editorView.layoutImage();
                editorView.invalidate();
            }
        } else {
            selectedIndex = position;

            // The held bitmaps are recycled before being replaced, so callers must pass new bitmap
            // objects and must stop using the previous ones.
            if (stickerBitmap != null) {
                stickerBitmap.recycle();
            }
            stickerBitmap = current;

            if (originalStickerBitmap != null) {
                originalStickerBitmap.recycle();
            }
            originalStickerBitmap = original;

            if (editorView != null) {
                editorView.layoutImage();
                editorView.invalidate();
            }
            CardUtils.clearCache(appContext);
        }
    }

    public final void bindStickerControls() {
        stickerEditLayout = (FrameLayout) findViewById(R.id.fl_sticker_edit);
        eraserStickerLayout = (FrameLayout) findViewById(R.id.fl_eraser_sticker);
        stickerOptionLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_option);
        eraserLayout = (RelativeLayout) findViewById(R.id.ll_sticker_edit_eraser);
        transparentLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_transparent);
        skewLayout = (LinearLayout) findViewById(R.id.ll_sticker_skew);
        blurLayout = (LinearLayout) findViewById(R.id.ll_sticker_edit_blur);
        hairColorLayout = (LinearLayout) findViewById(R.id.ll_sticker_hair_color);

        sizeCountText = (TextView) findViewById(R.id.tvSizeCount);
        hardnessCountText = (TextView) findViewById(R.id.tvHardnessCount);

        sizeSeekBar = (SeekBar) findViewById(R.id.seekbar_size_cut);
        hardnessSeekBar = (SeekBar) findViewById(R.id.seekbar_hardness_cut);

        // Defaults are set before setSeekBarListeners runs, so these calls reach no listener.
        sizeSeekBar.setProgress(25);
        hardnessSeekBar.setProgress(75);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_opacity);
        blurSeekBar = (SeekBar) findViewById(R.id.seekbar_sticker_blur);
        circleSizePaint = (CircleSizePaint) findViewById(R.id.circleSize);
        circleSizePaint.setShow(false);
        backEraserButton = (ImageButton) findViewById(R.id.btnBackEraser);

        eraserOptionLayout = (LinearLayout) findViewById(R.id.layout_eraser);
        redrawLayout = (LinearLayout) findViewById(R.id.layout_redraw);
        zoomLayout = (LinearLayout) findViewById(R.id.layout_zoom);

        zoomButton = (ImageButton) findViewById(R.id.btn_zoom_cut);
        eraserButton = (ImageButton) findViewById(R.id.btn_eraser_cut);
        // The eraser is the default tool when the sticker controls open.
        eraserButton.setSelected(true);
        redrawButton = (ImageButton) findViewById(R.id.btn_redraw_cut);

        setSeekBarListeners();
        setClickListeners();
        CardUtils.applySeekBarStyle(this, opacitySeekBar);
    }

    public final void prepareOptionalFeatures() {}

    public final void clearOptionalFeatures() {}

    /**
     * Rendering runs off the main thread. The loading indicator is shown before it and dismissed
     * on the main thread when it ends.
     */
    public class BitmapApplyTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        public Bitmap doInBackground(Void... params) {
            return editorView.createOutputBitmap();
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            getLoadingIndicator(FrameEditorActivity.this).dismiss();
            // Overlay views and the active sticker are cleared before the rendered bitmap is
            // handed to the canvas as the blur eraser source.
            overlayContainer.removeAllViews();
            if (!getPendingViews(FrameEditorActivity.this).isEmpty()) {
                resetEditorState(FrameEditorActivity.this);
            }
            setActiveSticker(FrameEditorActivity.this, null);
            editorView.setBlurEraserBitmap(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            getLoadingIndicator(FrameEditorActivity.this).show();
        }
    }

    public class SaveImageTask extends BaseTask<Object, Object, Object> {
        public long startTime;
        public int action;
        public String savedPath;

        public SaveImageTask() {
            this.action = 0;
            this.savedPath = null;
        }

        /**
         * This can run a second after the task ends, by which time a save has already called
         * finish(). The isFinishing check and the swallowed exception keep a late callback from
         * touching views of a closing activity.
         */
        private void hideProgressAndShowSave() {
            if (!FrameEditorActivity.this.isFinishing()) {
                try {
                    findViewById(R.id.pgb_frame_save).setVisibility(View.GONE);
                    findViewById(R.id.button_save_pip_image).setVisibility(View.VISIBLE);
                } catch (Exception exception) {

                }
            }
        }

        @Override
        public Object doInBackground(Object... objArr) {
            // The first argument must be an Integer action code. With no arguments the action
            // stays 0, which matches none of the save, share or repost codes, so only the media
            // scan runs.
            if (objArr != null) {
                this.action = ((Integer) objArr[0]).intValue();
            }
            this.savedPath = CanvasView.getSavedPath(editorView);
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            // Keep the progress indicator visible for at least one second
            if (System.currentTimeMillis() - this.startTime < 1000) {
                // The delay is a full 1000 ms, not the time left. For example, a save taking 300
                // ms keeps the indicator up for about 1300 ms.
                new Handler(Looper.getMainLooper()).postDelayed(() -> hideProgressAndShowSave(), 1000);
            } else {
                findViewById(R.id.pgb_frame_save).setVisibility(View.GONE);
                findViewById(R.id.button_save_pip_image).setVisibility(View.VISIBLE);
            }
            // A save shows the confirmation toast and then closes the editor.
            if (this.action == actionSave) {
                super.onPostExecute(result);
                Toast toast = Toast.makeText(appContext, String.format(getString(R.string.save_image_message), new Object[]{getString(R.string.directory)}), 1);
                toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
                finish();
            } else if (this.action == actionShare) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    if (Build.VERSION.SDK_INT >= 24) {
                        // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION. The receiving app
                        // needs it on API 24 and later, where the stream is a content URI and not
                        // a plain file path.
                        shareIntent.setFlags(1);
                    }
                    shareIntent.putExtra(Intent.EXTRA_STREAM, CardUtils.getFileUri(FrameEditorActivity.this, new File(this.savedPath), false));
                    shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.hashtag_twitter) + " ");
                    // The intent is limited to one fixed package. If that app is missing,
                    // startActivity throws, and the catch below shows a toast and falls back to
                    // runAfterPermission with the same saved path.
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast toast = Toast.makeText(appContext, getString(R.string.no_instagram_app_install), 1);
                    toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
                    toast.show();
                    runAfterPermission(this.savedPath);
                }
            } else if (this.action == actionRepost) {
                runAfterPermission(this.savedPath);
            }
            // The MIME type is "image/" followed by the extension CardUtils gives for the saved
            // path.
            String mime = CardUtils.getFileExtension(this.savedPath);
            new MediaScanner(FrameEditorActivity.this, new File(this.savedPath), "image/" + mime).onMediaScannerConnected();
        }

        @Override
        public void onPreExecute() {
            findViewById(R.id.pgb_frame_save).setVisibility(View.VISIBLE);
            findViewById(R.id.button_save_pip_image).setVisibility(View.GONE);
            this.startTime = System.currentTimeMillis();
        }
    }

    public class CanvasView extends View {

        public float maxHeight;
        public float maxWidth;
        public float offsetX;
        public float offsetY;
        public float fitScale;
        public float fitOffsetX;
        public float fitOffsetY;
        public float fitHeight;
        public float defaultScale;
        public float lastTouchX;
        public float lastTouchY;
        public int maxOutputSize = 1280;
        public RectF imageBounds = new RectF();
        public RectF pathBounds = new RectF();
        public int activeIndex = -1;
        public RectF clipRect = new RectF();
        public Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public float[] mapPoints = new float[2];
        public RectF clipBounds = new RectF();
        public boolean isEnabled = true;
        public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public float[] imageCenterPoints = new float[2];
        public PointF anchorPoint = new PointF();
        public Path eraserPath = new Path();
        public Path bitmapPath = new Path();
        public boolean isDragging = false;
        public RectF boundsRect = new RectF();
        public float blurRadius = 0.0F;
        public float hardness = 4.0F;

        public CanvasView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
