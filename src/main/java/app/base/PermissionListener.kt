/*
 * Click handler for a permission dialog's button. When invoked, it asks the system, through
 * ActivityCompat, for the given permissions on the given activity, tagged with request code 1. By
 * default it asks for external storage write access.
 */
package app.base

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import androidx.core.app.ActivityCompat

/**
 * Positive button of the permission dialog: asks for the storage permissions.
 */
class PermissionListener(
    private val activity: Activity,
    private val permissions: Array<String> = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 1
    }
}
