/*
 * Handles storage read and write access as one pair: it checks, asks, decides on a rationale and
 * opens the settings page. hasReadWritePermission is true only when both are granted, while
 * shouldShowRequestPermissionRationale is true when either one would show a rationale.
 * launchPermissionSettings sends the user to the app's own page in the system settings instead of
 * the prompt.
 */
package com.telvavio.app.utils.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.telvavio.app.utils.contants.Constants

object PermissionUtils {

    private val readWritePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    fun hasReadWritePermission(activity: Activity): Boolean {
        return readWritePermissions.all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * The answer comes back to the activity's onRequestPermissionsResult under 1001.
     */
    fun requestReadWritePermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, readWritePermissions, Constants.READ_WRITE_PERMISSION)
    }

    fun shouldShowRequestPermissionRationale(activity: Activity): Boolean {
        return readWritePermissions.any {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
    }

    /**
     * Opens this app's page in the system settings, where the permissions can be granted.
     */
    fun launchPermissionSettings(activity: Activity) {
        // The package URI names this app, so the settings open on its own details page.
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)
        )
        activity.startActivity(intent)
    }
}
