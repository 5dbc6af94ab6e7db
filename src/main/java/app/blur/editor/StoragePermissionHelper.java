/*
 * Gates storage access on WRITE_EXTERNAL_STORAGE for a FrameEditorActivity, using
 * permissions.dispatcher helpers. requestStoragePermission either proceeds at once, shows the
 * activity's rationale, or asks the system, storing a StoragePermissionCallback in a static field.
 * The activity must forward onRequestPermissionsResult here, so that a granted result runs that
 * callback and clears it. The callback reaches the activity through a weak reference and, on
 * grant, calls onStoragePermissionGranted with its stored destination id.
 */
package app.blur.editor;

import android.Manifest;

import androidx.annotation.NonNull;

import com.drarerix.face.app.data.other.FrameEditorActivity;

import java.lang.ref.WeakReference;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class StoragePermissionHelper {

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final int REQUEST_FINE_STORAGE_ACCESS_LOCATION = 15;
    private static final int REQUEST_EXTERNAL_STORAGE = 16;

    /**
     * Static, so there is one pending callback per request code; a new request replaces an earlier
     * one before its result arrives.
     */
    public static GrantableRequest pendingAccessCallback;
    public static GrantableRequest pendingStorageCallback;

    public static String[] getStoragePermissions() {
        return storagePermissions;
    }

    public static void onRequestPermissionsResult(FrameEditorActivity activity,
                                                  int requestCode,
                                                  @NonNull int[] grantResults) {
        // Request codes other than 15 and 16 fall through the switch and change nothing; the
        // activity parameter is not read.
        switch (requestCode) {
            case REQUEST_FINE_STORAGE_ACCESS_LOCATION: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingAccessCallback != null) {
                        pendingAccessCallback.grant();
                    }
                }
                // Cleared after any result for this code, whether or not verifyPermissions passed, so a later
                // result cannot run a stale callback.
                pendingAccessCallback = null;
                break;
            }
            case REQUEST_EXTERNAL_STORAGE: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingStorageCallback != null) {
                        pendingStorageCallback.grant();
                    }
                }
                pendingStorageCallback = null;
                break;
            }
        }
    }

    public static void requestStoragePermission(FrameEditorActivity activity, int jumpToDestId) {
        // If hasSelfPermissions passes, the destination proceeds at once and no callback is stored.
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.onStoragePermissionGranted(jumpToDestId);
        } else {
            // Stored before either branch, so both the rationale path's proceed and the system
            // result can find it.
            pendingStorageCallback = new StoragePermissionCallback(activity, jumpToDestId);
            if (PermissionUtils.shouldShowRequestPermissionRationale(activity, storagePermissions)) {
                activity.showStoragePermissionRationale(pendingStorageCallback);
            } else {
                ActivityCompat.requestPermissions(activity,
                        storagePermissions,
                        REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    public static final class StoragePermissionCallback implements GrantableRequest {

        @NonNull
        public final WeakReference<FrameEditorActivity> activityRef;
        public final int destinationId;

        public StoragePermissionCallback(@NonNull FrameEditorActivity activity, int destinationId) {
            this.activityRef = new WeakReference<>(activity);
            this.destinationId = destinationId;
        }

        @Override
        public void proceed() {
            FrameEditorActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Uses code 16 so the result is routed to the REQUEST_EXTERNAL_STORAGE branch, which
            // grants whatever callback the static field then holds.
            ActivityCompat.requestPermissions(activity,
                    getStoragePermissions(),
                    REQUEST_EXTERNAL_STORAGE);
        }

        @Override
        public void grant() {
            FrameEditorActivity activity = activityRef.get();
            if (activity == null){
                return;
            }

            activity.onStoragePermissionGranted(destinationId);
        }

        @Override
        public void cancel() {

        }
    }

}
