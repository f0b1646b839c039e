// Stand-in for Anko's dialog helpers (org.jetbrains.anko, AndroidDialogs.kt), not the real library:
// only alert(message, title, init). From Java: AndroidDialogsKt.alert(context, message, title, init).
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> {
    val builder = AndroidAlertBuilder(this, message, title)
    if (init != null) {
        builder.init()
    }
    return builder
}
