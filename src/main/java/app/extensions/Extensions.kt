@file:JvmName("Extensions")

package app.extensions

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.google.firebase.analytics.FirebaseAnalytics
import org.greenrobot.eventbus.EventBus

/**
 * Shared helpers of the app: analytics logging, view visibility, keyboard, EventBus registration.
 */

/**
 * Hands the event and its parameters to Firebase Analytics.
 */
fun Context.logEvent(eventName: String, params: Bundle?) {
    FirebaseAnalytics.getInstance(this).logEvent(eventName, params)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.visible() = show()

/**
 * Despite its name, this shows the view, the same as visible(); it never reads the visibility.
 */
fun View.visibility() = show()

fun View.gone() = hide()

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * An enabled view is shown and takes input; a disabled one is gone.
 */
fun View.enable() {
    isEnabled = true
    show()
}

fun View.disable() {
    isEnabled = false
    hide()
}

/**
 * Gives the view the same horizontal margin on both sides, 32dp.
 */
fun setupHorizontalMargin(view: View) {
    // 32dp in pixels, truncated: 64 at density 2.0, 48 at 1.5. Views whose params carry no margins
    // are left as they are.
    val margin = (32 * view.resources.displayMetrics.density).toInt()
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.leftMargin = margin
        it.rightMargin = margin
        // Assigning the params back makes the view lay itself out again with the new margins.
        view.layoutParams = it
    }
}

fun Activity.hideKeyboard() {
    // With no focused view, the decor view still supplies a window token, so the keyboard can be
    // hidden.
    val view = currentFocus ?: window.decorView
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Registers the subscriber unless it already is, so a repeated call does not throw.
 */
fun EventBus.registerSafely(subscriber: Any) {
    if (!isRegistered(subscriber)) register(subscriber)
}

fun EventBus.unregisterSafely(subscriber: Any) {
    if (isRegistered(subscriber)) unregister(subscriber)
}

/**
 * Posts a sticky event, so a subscriber that registers later still receives it.
 */
fun post(event: Any) {
    EventBus.getDefault().postSticky(event)
}
