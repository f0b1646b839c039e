/*
 * Base fragment with shared helpers. It reads favourite sounds from the app database on the IO
 * dispatcher, logs screen-view analytics events, looks up views, and registers with the default
 * EventBus.
 */
package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jalbevex.bastapp2.domain.db.AppDatabase
import com.jalbevex.bastapp2.domain.model.Sound
import app.analytics.EventName
import app.analytics.EventParameter
import app.extensions.logEvent as logAnalyticsEvent
import app.extensions.registerSafely
import app.extensions.unregisterSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.greenrobot.eventbus.EventBus

open class BaseFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Suspends until the IO-dispatched DAO query finishes. Because it uses requireContext, it
     * throws IllegalStateException if the fragment is not attached.
     */
    suspend fun getAllFavsSounds(): List<Sound>? {
        var sounds: List<Sound>? = null
        val db = AppDatabase.Companion.invoke(requireContext())
        coroutineScope {
            val data = async(Dispatchers.IO) {
                db.soundDao().getAll()
            }
            sounds = data.await()
        }
        return sounds
    }

    /**
     * The screen name goes into the bundle under the APP_SCREEN key and is sent as an APP_SECTION
     * event. This also needs an attached fragment.
     */
    fun logScreenView(screen: String) {
        val bundle = Bundle()
        bundle.putString(EventParameter.APP_SCREEN.value, screen)
        requireContext().logAnalyticsEvent(EventName.APP_SECTION.value, bundle)
    }

    /**
     * Looks the view up in this fragment's view, null before the view exists.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /**
     * Registering and unregistering both use the process-wide default bus.
     */
    fun registerEventBus(){
        EventBus.getDefault().registerSafely(this)
    }

    fun unregisterEventBus(){
        EventBus.getDefault().unregisterSafely(this)
    }

}
