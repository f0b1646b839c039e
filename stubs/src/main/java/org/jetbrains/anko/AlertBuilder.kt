// Stand-in for Anko's AlertBuilder (org.jetbrains.anko), not the real library: only the members the
// app calls.
package org.jetbrains.anko

import android.content.DialogInterface

interface AlertBuilder<D : DialogInterface> {
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: D) -> Unit)

    fun show(): D
}
