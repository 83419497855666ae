/*
 * Requests the external-storage read permission at runtime when it is not yet held, sending the
 * request through the Activity found for the given Context.
 */
package com.google.vr.cardboard;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class StoragePermissionUtils {
    private static final String TAG = StoragePermissionUtils.class.getSimpleName();

    public StoragePermissionUtils() {
    }

    public static void requestStoragePermission(Context context) {
        // Permissions are granted at install below API 23.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // requestPermissions is called on an Activity, so when no Activity is found for this
            // Context the method only logs a warning and makes no request.
            Activity activity = ContextUtils.getActivity(context);
            if(activity == null) {
                Log.w(TAG, "An Activity Context is required, aborting storage permission request.");
            } else {
                // 239 is the request code that the Activity's onRequestPermissionsResult receives
                // for this request.
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 239);
            }
        }

    }
}
