/*
 * Shows the user's favourite sounds and lets them be searched by title. onActivityCreated reads
 * the favourites on an IO coroutine, then on Main either builds a SoundAdapter in favourites mode
 * or shows the empty state. Text from the search view in the options menu is passed to the
 * adapter's filter. Between onStart and onStop the fragment is on the event bus and handles
 * FavEvent by removing that sound. favoriteSounds is the same list object the adapter holds as its
 * unfiltered rows, so removing an item from it also removes that row whenever no filter is
 * applied.
 */
package app.favorites.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import app.analytics.ScreenName
import app.base.BaseFragment
import app.extensions.gone
import app.extensions.visibility
import app.sounds.adapter.SoundAdapter
import com.jalbevex.bastapp2.MainActivity
import com.jalbevex.bastapp2.R
import com.jalbevex.bastapp2.domain.event.FavEvent
import com.jalbevex.bastapp2.domain.model.Sound
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ui.ViewIds
import com.jalbevex.bastapp2.views.EmptyStateView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe

class FavoritesFragment : BaseFragment(), SearchView.OnQueryTextListener {

    /**
     * Created only when the loaded list is non-empty. A query can arrive before then or when there
     * are no favourites, which is why filterSounds checks isInitialized.
     */
    private lateinit var soundAdapter: SoundAdapter
    /**
     * Null until the load finishes, and also when getAllFavsSounds returns null. In both cases a
     * FavEvent is ignored.
     */
    private var favoriteSounds: MutableList<Sound>? = null
    /**
     * Kept only so that onDestroyView can cancel the load.
     */
    private var loadJob: Job? = null

    private val soundsRV get() = requireView().findViewById<RecyclerView>(ViewIds.soundsRV)
    private val emptyView get() = requireView().findViewById<EmptyStateView>(R.id.emptyView)
    private val loading get() = requireView().findViewById<ProgressBar>(ViewIds.loading)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Favourites are read off the main thread; views are touched only after switching back to
        // Main, and onDestroyView cancels the load.
        loadJob = CoroutineScope(Dispatchers.IO).launch {
            favoriteSounds = getAllFavsSounds()?.toMutableList()
            withContext(Dispatchers.Main) {

                // The elvis branch covers a null result. The inner else covers an empty list. Both
                // show the empty state.
                favoriteSounds?.let {
                    if (it.isNotEmpty()){
                        soundAdapter = SoundAdapter(it, true)
                        soundsRV.adapter = soundAdapter
                        soundsRV.itemAnimator = null
                        emptyView.gone()
                        soundsRV.visibility()
                        loading.gone()
                    } else {
                        showEmptyState()
                    }
                } ?: showEmptyState()
            }
        }

        // Without this call onCreateOptionsMenu is not invoked and the search action never
        // appears.
        setHasOptionsMenu(true)

        logScreenView(ScreenName.FAVORITES.value)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_favorites, menu)
        val menuItem = menu.findItem(R.id.action_search)
        (menuItem.actionView as SearchView).apply {
            // An unlimited max width lets the expanded search field use the whole toolbar width.
            maxWidth = Int.MAX_VALUE
            setOnQueryTextListener(this@FavoritesFragment)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_favorites, container, false)
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).showTitle(getString(R.string.title_favorites))
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only from onStart to onStop, so a FavEvent posted while the fragment
        // is stopped is not delivered here.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadJob?.cancel()
    }

    @Subscribe
    fun onSoundFaved(
        event: FavEvent
    ) {
        favoriteSounds?.let {
            // `event.position` is the row in the adapter, which a filter may narrow; the sound is
            // found in `favoriteSounds` by id. The flag is cleared on that item before
            // it leaves the list.
            val index = it.indexOfFirst { sound -> sound.id == event.sound.id }
            it[index].faved = false
            it.removeAt(index)
            // The row is removed from favoriteSounds first. When unfiltered the adapter reads that
            // same list, so removeFilteredRow changes nothing. When filtered, it drops the row
            // from the filtered copy. Example: favourites [A, B, C] filtered by "b" show [B]. An
            // event for B at position 0 removes index 1 from favourites and leaves the filtered
            // rows empty.
            soundAdapter.removeFilteredRow(event.position)
            soundAdapter.notifyItemRangeRemoved(event.position, 1)
            // Rebinds rows from the removed position onward so that each SoundView receives its
            // new position.
            soundAdapter.notifyItemRangeChanged(event.position, it.size)
            // The empty state depends on the full favourites list, not on the rows the current
            // filter shows.
            if (it.isEmpty()) {
                showEmptyState()
            }
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        filterSounds(query)
        // Returning true marks the query as handled by this listener.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        filterSounds(newText)
        return true
    }

    private fun showEmptyState() {
        loading.gone()
        emptyView.visibility()
        soundsRV.gone()
    }

    private fun filterSounds(newText: String?) {
        if (::soundAdapter.isInitialized) {
            soundAdapter.filter.filter(newText)
        }
    }


}
