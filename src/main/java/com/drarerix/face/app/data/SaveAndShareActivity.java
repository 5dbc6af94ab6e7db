/*
 * Shows a finished image whose path arrives in the launching intent, and offers several ways to
 * pass it on: a chooser share, direct sends to specific installed apps, setting it as wallpaper, a
 * full-screen preview, or returning to edit or home. initView reads the extras and builds the
 * share and hashtag texts. Every handler later reads imagePath and those texts. Direct sends check
 * the target package first and show a toast when it is missing. Setting the wallpaper decodes the
 * file on a background task, between showing and dismissing the shared loading dialog.
 */
package com.drarerix.face.app.data;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.drarerix.face.app.home.main.StartHomeActivity;

import lib.ads.core.wrapper.AdsWrapper;
import lib.editor.core.base.activity.BaseActivity;
import lib.editor.core.base.activity.dialog.ConfirmDialog;
import app.border.ui.DialogUtils;
import app.photo.editor.core.effects.EffectConfig;
import app.activity.component.CacheUtils;
import app.screen.ScreenSizes;
import app.eraser.ui.CardUtils;
import lib.editor.core.base.view.Navigation.NavigationMode;
import app.media.ui.LoadingDialog;
import lib.image.loader.ImageLoader;
import lib.image.loader.ImageRequest;

import java.io.File;
import java.io.IOException;

import luxury.art.sweet.face.camera.live.filter.selfie.photo.edit.R;

public class SaveAndShareActivity extends BaseActivity {
    /**
     * Package names passed to setPackage so that a direct share reaches only that app; each one is
     * checked with DialogUtils.isPackageInstalled before sending.
     */
    public String messengerPackage = "com.facebook.orca";
    public String instagramPackage = "com.instagram.android";
    public String whatsappPackage = "com.whatsapp";
    public String twitterPackage = "com.twitter.android";
    public String facebookPackage = "com.facebook.katana";
    public String snapchatPackage = "com.snapchat.android";
    /**
     * Origin code read from the fromAct extra, -1 when absent; onEditMore treats only the value 1
     * specially.
     */
    public int fromAct;

    public ImageView imageView;


    /**
     * imagePath comes from the KEY_CHOOSE extra, while shareText and hashtagText are built once in
     * initView and reused by every share handler.
     */
    public String imagePath, hashtagText, shareText, title;

    /**
     * Created in initView, then shown and dismissed by SetWallpaperTask through getLoadingDialog.
     */
    public LoadingDialog loadingDialog;

    /**
     * Read from the IsShow extra; when true, the home menu item nests two showAdThen calls before
     * leaving.
     */
    public boolean isShow;

    public ProgressBar progressBar;

    public View errorLayout;

    public View contentLayout;

    public Button retryButton;

    private void onImageClicked(View view) {
        showImagePreview(imageView.getContext());

    }

    /**
     * Starts a new task instance on each confirmation, since an AsyncTask instance can execute
     * only once.
     */
    private void onWallpaperConfirmed(DialogInterface dialog, int which) {
        new SetWallpaperTask().execute();
    }

    /**
     * Finishes first, then starts home with FLAG_ACTIVITY_CLEAR_TOP, so an existing home instance
     * on the stack is reused and the activities above it are cleared.
     */
    private void goHome() {
        finish();
        Intent intent = new Intent(getApplicationContext(), StartHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Static accessors that let the inner SetWallpaperTask read the outer activity's fields.
     */
    public static LoadingDialog getLoadingDialog(SaveAndShareActivity saveActivity) {
        return saveActivity.loadingDialog;
    }

    public static String getImagePath(SaveAndShareActivity saveActivity) {
        return saveActivity.imagePath;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lux_activity_share;
    }

    @Override
    public void initView() {
        // Extras are read only when an intent exists, but imagePath must be non-null by the next
        // step, since new File(null) throws a NullPointerException.
        if (getIntent() != null) {
            this.imagePath = getIntent().getStringExtra("KEY_CHOOSE");
            this.title = getIntent().getStringExtra("param_title");
            this.isShow = getIntent().getBooleanExtra("IsShow", false);
            this.fromAct = getIntent().getIntExtra("fromAct", -1);


        }
        File file = new File(this.imagePath);
        this.imageView = findViewById(R.id.img_choose);
        this.progressBar = findViewById(R.id.progress_bar);
        this.errorLayout = findViewById(R.id.error_layout);
        this.contentLayout = findViewById(R.id.content_layout);
        this.retryButton = findViewById(R.id.retry_button);
        // The cast requires the image view to sit inside a LinearLayout; height and weight both
        // take the inner screen height, and all four margins take ScreenSizes.getFifteenth().
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
        layoutParams.height = ScreenSizes.getInnerHeight();
        layoutParams.weight = ScreenSizes.getInnerHeight();
        layoutParams.setMargins(ScreenSizes.getFifteenth(), ScreenSizes.getFifteenth(), ScreenSizes.getFifteenth(), ScreenSizes.getFifteenth());
        this.imageView.setLayoutParams(layoutParams);
        this.loadingDialog = new LoadingDialog(this);
        // shareText is two line breaks, the created-with string, a space, the app label, a period
        // and two more breaks, then the store text ending in this app's package name.
        StringBuilder shareBuilder = new StringBuilder();
        shareBuilder.append("\n\n");
        shareBuilder.append(getString(R.string.save_image_created));
        shareBuilder.append(" ");
        shareBuilder.append(getAppName(this));
        shareBuilder.append(".\n\n");
        shareBuilder.append(" https://play.google.com/store/apps/details?id=");
        shareBuilder.append(getPackageName());
        this.shareText = shareBuilder.toString();
        // hashtagText is the hashtag string followed by a single space, used as the caption by the
        // two handlers that send hashtags.
        StringBuilder hashtagBuilder = new StringBuilder();
        hashtagBuilder.append(getString(R.string.hashtag_twitter));
        hashtagBuilder.append(" ");
        this.hashtagText = hashtagBuilder.toString();
        // The image loads only when the file exists; otherwise nothing is requested, so not even
        // the placeholder colour appears.
        if (file.exists()) {
            ImageRequest request = ImageLoader.getInstance().load(file);
            request.context(this);
            request.placeholder(R.color.place_holder_even);
            request.into(this.imageView);
        }
        AdsWrapper.loadSponsoredAd(this, findViewById(R.id.fml_save_sponsored), 3);
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onImageClicked(view);
            }
        });
    }

    @Override
    public void initTitle() {
        // Falls back to the save string when the param_title extra is missing or empty.
        if (!TextUtils.isEmpty(this.title)) {
            setToolbarTitle(this.title);
        } else {
            setToolbarTitle(getString(R.string.save));
        }
    }

    @Override
    public NavigationMode getNavigationMode() {
        return NavigationMode.NAVI;
    }

    @Override
    public void initListeners() {
    }


    /**
     * Passes null text, so shareImageToPackage attaches only the image stream.
     */
    public void onMessenger(View view) {
        shareToAppIfInstalled(this.messengerPackage, null, "Messenger");
    }

    /**
     * Requires the application label to be declared as a string resource, because labelRes is 0
     * when it is not and getString needs a real id.
     */
    public static String getAppName(Context context) {
        return context.getString(context.getApplicationInfo().labelRes);
    }

    public void onWhatsapp(View view) {
        shareToAppIfInstalled(this.whatsappPackage, this.shareText, "Whatsapp");
    }

    public void onInstagram(View view) {
        shareToAppIfInstalled(this.instagramPackage, this.hashtagText, "Instagram");
    }

    public void onSnapchat(View view) {
        shareToAppIfInstalled(this.snapchatPackage, this.shareText, "Snapchat");
    }

    public void onFacebook(View view) {
        shareToAppIfInstalled(this.facebookPackage, null, "Facebook");
    }

    /**
     * Unlike the other app handlers, this sends through CardUtils.shareToTwitter with the hashtag
     * text and image path rather than through shareImageToPackage.
     */
    public void onTwitter(View view) {
        if (DialogUtils.isPackageInstalled(this.twitterPackage, getPackageManager())) {
            CardUtils.shareToTwitter(this, this.hashtagText, this.imagePath);
        } else {
            // The app name fills the no_messager_app format.
            Toast.makeText(this, String.format(getString(R.string.no_messager_app), new Object[]{"Twitter"}), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If the package is missing, appName fills the no_messager_app format in a short toast and
     * nothing is sent.
     */
    public final void shareToAppIfInstalled(String packageName, String text, String appName) {
        if (DialogUtils.isPackageInstalled(packageName, getPackageManager())) {
            shareImageToPackage(packageName, text);
        } else {
            Toast.makeText(this, String.format(getString(R.string.no_messager_app), new Object[]{appName}), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation first; the dialog's listener starts SetWallpaperTask through
     * onWallpaperConfirmed.
     */
    public void onSetWallpaper(View view) {
        ConfirmDialog.show(this, null, "Do you want to set wallpaper?", "Ok", true, true, (dialogInterface, i) -> {
            onWallpaperConfirmed(dialogInterface, i);
        });
    }

    public void onShare(View view) {
        shareImage(this.imagePath);
    }

    /**
     * Shows the retry button and hides the content layout; it runs after a cancelled result for
     * request 104.
     */
    public final void hideErrorView() {
        this.retryButton.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.GONE);
    }

    /**
     * Hides the retry button and the progress bar, and shows both the content and error layouts;
     * it runs for any non-cancelled result of request 104.
     */
    public final void showErrorView() {
        this.retryButton.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends through the system chooser so the user picks the target. On API 24 and up, setFlags
     * replaces the FLAG_ACTIVITY_NEW_TASK set above and leaves only the read grant. A null path
     * sends nothing and shows no message. Any exception, such as no app accepting the send, ends
     * in a centred long toast.
     */
    public final void shareImage(String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setType("image/jpeg");
            if (path != null) {
                File file = new File(path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.putExtra(Intent.EXTRA_STREAM, CardUtils.getShareUri(this, file, false));
                startActivity(Intent.createChooser(intent, "Share"));
            }
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, getString(R.string.no_email_intent), Toast.LENGTH_LONG);
            // Gravity centres the toast, and the offsets are half the toast's default offsets.
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }

    /**
     * Targets one package, attaching EXTRA_TEXT only when text is non-empty, so callers passing
     * null send the image alone. The stream URI comes from CardUtils.getShareUri on imagePath. Any
     * exception, including no matching activity in that package, ends in the no_app_install toast.
     */
    public final void shareImageToPackage(String packageName, String text) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(Intent.EXTRA_STREAM, CardUtils.getShareUri(this, new File(this.imagePath), false));
            if (!TextUtils.isEmpty(text)) {
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }
            intent.setPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            Toast toast = Toast.makeText(this, getString(R.string.no_app_install), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
        }
    }

    /**
     * Decodes the file on the calling thread into a full-screen dialog; the close icon cancels the
     * dialog and is brought above the preview.
     */
    public void showImagePreview(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.lux_dialog_view_image_previewer, null);
        AppCompatImageView imvPreview = view.findViewById(R.id.imvPreviewer);
        ImageView imvClose = view.findViewById(R.id.imvClose);
        File imgFile = new File(this.imagePath);
        if (imgFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Above a memory score of 10240000 the image decodes at full size; otherwise
            // inSampleSize 2 halves each side, so a 4000x3000 file decodes to 2000x1500, a quarter
            // of the pixels.
            if (EffectConfig.getMemoryScore() > 10240000) {
                options.inSampleSize = 1;
            } else {
                options.inSampleSize = 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(this.imagePath, options);
            // A file that fails to decode leaves the preview empty, but the dialog still opens.
            if (bitmap != null) {
                imvPreview.setImageBitmap(bitmap);
            }
        }
        Dialog dialog = new Dialog(context, R.style.ImagePreviewerTheme);
        dialog.setContentView(view);
        dialog.show();
        imvClose.setOnClickListener(view1 -> dialog.cancel());
        imvClose.bringToFront();
    }

    /**
     * onPreExecute shows the loading dialog on the main thread, doInBackground decodes the image
     * and sets the wallpaper off it, and onPostExecute dismisses the dialog and toasts success or
     * failure.
     */
    public class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
        public SetWallpaperTask() {
        }

        @Override
        public void onPreExecute() {
            SaveAndShareActivity.getLoadingDialog(SaveAndShareActivity.this).show();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            File imgFile = new File(SaveAndShareActivity.getImagePath(SaveAndShareActivity.this));
            if (imgFile.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(SaveAndShareActivity.getImagePath(SaveAndShareActivity.this), options);
                if (bitmap != null) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(SaveAndShareActivity.this.context);
                    try {
                        wallpaperManager.setBitmap(bitmap);
                        return Boolean.valueOf(true);
                    } catch (IOException e) {
                    }
                }
            }
            return Boolean.valueOf(false);
        }

        @Override
        public void onPostExecute(Boolean success) {
            SaveAndShareActivity.getLoadingDialog(SaveAndShareActivity.this).dismiss();
            if (success.booleanValue()) {
                DialogUtils.showToast(SaveAndShareActivity.this.context, R.string.photo_has_been_set_wallpaper);
            } else {
                DialogUtils.showToast(SaveAndShareActivity.this.context, R.string.error_set_wallpaper);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 104 is handled.
        if (requestCode == 104) {
            // A cancelled result clears the cache and shows the retry button, and if it also
            // carried no data, a dialog fragment tagged sticker_pack_not_added is shown; any other
            // result code shows the content and error layouts.
            if (resultCode == RESULT_CANCELED) {
                CacheUtils.clearCache(this);
                hideErrorView();
                if (data == null) {
                    new CacheUtils.WhatsAppUpdateDialog().show(getSupportFragmentManager(), "sticker_pack_not_added");
                }
            } else {
                showErrorView();
            }
        }
    }


    /**
     * The home item uses a custom action view, whose clicks do not reach onOptionsItemSelected on
     * their own, so its listener calls performIdentifierAction to trigger the item.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lux_save, menu);
        MenuItem homeItem = menu.findItem(R.id.save_home);
        homeItem.getActionView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                menu.performIdentifierAction(homeItem.getItemId(), 0);
            }
        });
        return true;
    }

    /**
     * Only the home item is handled here; with isShow false it calls finishToHome directly, and
     * with isShow true, showAdThen wraps finishToHome, so two showAdThen steps run before goHome.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.save_home) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (!this.isShow) {
            finishToHome();
        } else {
            AdsWrapper.showAdThen(this, () -> finishToHome());
        }
        return true;
    }

    public final void finishToHome() {
        AdsWrapper.showAdThen(this, () -> goHome());
    }

    /**
     * Only fromAct 1 reopens home with editMore true and the image path, clearing the activities
     * above it; any other value, including the default -1, just closes this screen.
     */
    public void onEditMore(View view) {
        if (this.fromAct == 1) {
            finish();
            Intent intent = new Intent(getApplicationContext(), StartHomeActivity.class);
            intent.putExtra("editMore", true);
            intent.putExtra("imagePath", this.imagePath);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else{
            finish();
        }
    }

}
