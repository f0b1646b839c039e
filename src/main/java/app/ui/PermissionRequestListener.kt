package app.ui

import android.app.Activity
import android.content.DialogInterface
import app.base.PermissionListener
import org.jetbrains.anko.AlertBuilder

/**
 * Builds the permission rationale dialog: its positive button asks for the given permissions.
 */
class PermissionRequestListener(
    private val activity: Activity,
    private val permissions: Array<String>
) : (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        // Only a positive button is added, and the given array replaces PermissionListener's
        // default storage permission.
        builder.positiveButton(android.R.string.yes, PermissionListener(activity, permissions))
    }
}
