// Stand-in for Anko's AndroidAlertBuilder (org.jetbrains.anko), not the real library: an AlertBuilder
// backed by androidx.appcompat's AlertDialog.Builder.
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * Builds an appcompat dialog from the message and title given at construction, whereas Anko's
 * builder takes only a context.
 */
class AndroidAlertBuilder(ctx: Context, message: CharSequence, title: CharSequence?) : AlertBuilder<DialogInterface> {
    private val builder = AlertDialog.Builder(ctx).setMessage(message)

    init {
        if (title != null) {
            builder.setTitle(title)
        }
    }

    override fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    override fun show(): DialogInterface = builder.show()
}
