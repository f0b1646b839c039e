/*
 * Runs the home screen: a snapping carousel of trending characters, two trending sounds taken from
 * one character, top characters and a most shared sound list, all fed by HomeViewModel's
 * homeLiveData through HomeResponseObserver. onViewCreated gets the view model, starts the first
 * fetch in loading state, and wires the lists, decorations and pull to refresh. onActivityCreated
 * loads the favourite sounds and redelivers any answer already present. FavEvents arrive over the
 * event bus between onResume and onPause and are mirrored into favSounds, the trending sounds and
 * the most shared list. firstTrendingSound and secondTrendingSound must be set by
 * selectTrendingSounds before onSoundFaved, syncFavFlags or bindTrendingSounds run.
 */
package app.home.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jalbevex.bastapp2.MainActivity
import com.jalbevex.bastapp2.R
import com.jalbevex.bastapp2.character.CharacterActivity
import com.jalbevex.bastapp2.domain.event.FavEvent
import com.jalbevex.bastapp2.domain.model.Character
import com.jalbevex.bastapp2.domain.model.Sound
import com.jalbevex.bastapp2.domain.viewmodel.HomeViewModel
import com.jalbevex.bastapp2.search.SearchActivity
import com.jalbevex.bastapp2.views.SectionTitleView
import com.jalbevex.bastapp2.views.SoundView

import app.ui.ViewIds
import app.analytics.ScreenName
import app.base.BaseFragment
import app.character.actions.CharacterActions
import app.top.adapters.MostSharedSoundAdapter
import app.top.adapters.TrendingAdapter
import app.ui.spacing.HorizontalSpacingDecoration
import app.ui.spacing.PaddedSpacingDecoration

import app.extensions.disable
import app.extensions.enable

import androidx.recyclerview.widget.LinearSnapHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe

class HomeFragment : BaseFragment(), CharacterActions {

    lateinit var homeViewModel: HomeViewModel
    lateinit var trendingCharactersAdapter: TrendingAdapter
    /**
     * Read by selectTrendingSounds; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var trendingCharacters: List<Character>
    lateinit var mostSharedSoundAdapter: MostSharedSoundAdapter
    lateinit var firstTrendingSound: Sound
    lateinit var secondTrendingSound: Sound
    /**
     * Stays null until the favourites coroutine finishes, and every use is null safe, so fav
     * events that arrive before then change no list.
     */
    @JvmField
    var favSounds: MutableList<Sound>? = null
    @JvmField
    var snapHelper = LinearSnapHelper()
    @JvmField
    var selectedPosition = -1
    @JvmField
    var isFirstLoad = true

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Load the favourite sounds
        CoroutineScope(Dispatchers.Main).launch {
            // A null result leaves favSounds null, so later fav changes are not recorded in it.
            favSounds = getAllFavsSounds()?.toMutableList()
            // An answer that came before the favourites is delivered again, so that they get marked.
            homeViewModel.homeLiveData.value?.let { homeViewModel.homeLiveData.value = it }
        }
        logScreenView(ScreenName.HOME.value)
    }

    /**
     * When resetToFirstPosition is false the content stays enabled during the fetch; the result
     * arrives later through homeLiveData.
     */
    fun loadHome(resetToFirstPosition: Boolean) {
        if (resetToFirstPosition) {
            setLoadingState(loading = true)
        }
        homeViewModel.fetchHome()
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).showTitle(getString(R.string.title_home))
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause, so fav events sent while this fragment is paused are not received
        // and favSounds can lag behind.
        registerEventBus()
    }

    override fun onPause() {
        super.onPause()
        unregisterEventBus()
    }

    @Subscribe
    fun onSoundFaved(event: FavEvent) {
        if (event.faved) {
            favSounds?.add(event.sound)
        } else {
            // Matching by id drops every entry with that id, not only the first.
            favSounds?.removeIf { it.id == event.sound.id }
        }
        // Events from a single view carry position 0 or 1 for the two trending sound views; any
        // other position updates neither view but still syncs the most shared list.
        // The random sound dialog's view is a single view at position 0 too, so a trending view
        // changes only for its own sound.
        if (event.fromSingleView){
            when(event.position){
                0 -> if (firstTrendingSound.id == event.sound.id) {
                    firstTrendingSound.faved = event.faved
                    requireView().findViewById<SoundView>(ViewIds.trendingSoundOne).updateFavIcon()
                }
                1 -> if (secondTrendingSound.id == event.sound.id) {
                    secondTrendingSound.faved = event.faved
                    requireView().findViewById<SoundView>(ViewIds.trendingSoundTwo).updateFavIcon()
                }
            }
            // Inside with, id and faved are the event sound's own fields, so the list rows copy
            // that sound's faved flag, not event.faved.
            with(event.sound) {
                // We should update the most shared adapter accordingly
                homeViewModel.homeLiveData.value!!.mostSharedSounds.forEach {
                    if (it.id == id) {
                        it.faved = faved
                    }
                }
                // A full refresh, since the row indexes of the matching sounds are not tracked
                // here.
                mostSharedSoundAdapter.notifyDataSetChanged()
            }
        } else {
            // event.position indexes mostSharedSounds directly and throws when out of range.
            // favSounds was already updated above, so syncFavFlags picks the change up: faving id
            // 7 at row 3 while firstTrendingSound has id 7 marks row 3 and then redraws the first
            // trending view as faved.
            homeViewModel.homeLiveData.value!!.mostSharedSounds[event.position].faved = event.faved
            mostSharedSoundAdapter.notifyItemChanged(event.position)
            syncFavFlags()
            bindTrendingSounds()
        }
    }

    /**
     * Resets both flags and then sets them from favSounds, so a removed favourite clears; with
     * favSounds null both stay false. Example: favSounds ids {3, 9}, trending ids 9 and 4 give
     * true, false.
     */
    fun syncFavFlags() {
        firstTrendingSound.faved = false
        secondTrendingSound.faved = false
        favSounds?.forEach {
            if (it.id == firstTrendingSound.id) {
                firstTrendingSound.faved = true
            }
            if (it.id == secondTrendingSound.id) {
                secondTrendingSound.faved = true
            }
        }
    }

    /**
     * Positions 0 and 1 match the branches in onSoundFaved, so events from these views reach the
     * right sound.
     */
    fun bindTrendingSounds() {
        requireView().findViewById<SoundView>(ViewIds.trendingSoundOne).bind(firstTrendingSound, 0, true)
        requireView().findViewById<SoundView>(ViewIds.trendingSoundTwo).bind(secondTrendingSound, 1, true)
    }

    /**
     * The character at position must have a non-null sounds list with at least two entries, or
     * this throws.
     */
    fun selectTrendingSounds(position: Int) {
            firstTrendingSound = trendingCharacters.get(position).sounds!!.get(0)
            secondTrendingSound = trendingCharacters.get(position).sounds!!.get(1)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }
    /**
     * Always returns false after calling super; only search and shuffle are handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search) {
            startActivity(Intent(context, SearchActivity::class.java))
        } else if (item.itemId == R.id.shuffle) {
            logScreenView(ScreenName.RANDOMSOUND.value)
            (requireActivity() as MainActivity).showRandomSound(null)
        }
        // Returning false lets other handlers see the same item.
        super.onOptionsItemSelected(item)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //View Model for fragment
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
        // The observer is registered before the first fetch so its answer is not missed.
        homeViewModel.homeLiveData.observe(this, HomeResponseObserver(this))
        // Safe to touch views here because requireView already has the inflated layout in
        // onViewCreated.
        loadHome(resetToFirstPosition = true)

        // One LinearSnapHelper is created per fragment instance and attached to the carousel only.
        snapHelper.attachToRecyclerView(view.findViewById(ViewIds.trendingCharactersRV))
        //Decorations
        requireView().findViewById<RecyclerView>(ViewIds.trendingCharactersRV)
            .addItemDecoration(
                PaddedSpacingDecoration(resources.getDimension(R.dimen.trendingCharacterLeftMargin).toInt(), resources.getDimension(R.dimen.trendingCharacterRightMargin).toInt())
            )
        // Fixed size lets RecyclerView skip a layout pass when adapter contents change.
        requireView().findViewById<RecyclerView>(ViewIds.trendingCharactersRV).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ViewIds.trendingCharactersRV).addOnScrollListener(CharacterScrollListener(this))

        requireView().findViewById<RecyclerView>(ViewIds.topCharactersRV)
            .addItemDecoration(
                HorizontalSpacingDecoration(resources.getDimension(R.dimen.topCharacterLeftMargin).toInt(), resources.getDimension(R.dimen.topCharacterRightMargin).toInt())
            )
        requireView().findViewById<RecyclerView>(ViewIds.topCharactersRV).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ViewIds.mostSharedSoundsRV).setHasFixedSize(true)
        val accent = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        // The same accent colour is given for every step of the spinner animation.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh).setColorSchemeColors(accent, accent, accent)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh).setOnRefreshListener(RefreshListener(this))
        // The spinner starts on alongside the loading state from loadHome.
        setRefreshing(refreshing = true)
        setHasOptionsMenu(true)
    }

    /**
     * Uses requireView, so calling it after the view is destroyed throws IllegalStateException.
     */
    fun setRefreshing(refreshing: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh).isRefreshing = refreshing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * No activity starts when the fragment has no context, such as after it is detached.
     */
    override fun onCharacterClick(character: Character) {
        context?.let {
            mContext -> startActivity(CharacterActivity.newIntent(mContext, character.id, character.name))
        }
    }
    /**
     * The progress bar always gets the opposite call to the seven content views: true disables the
     * carousel, both trending sound views, both section titles and both other lists while enabling
     * the progress bar.
     */
    fun setLoadingState(loading: Boolean) {
        val root = requireView()
        if (loading) {
            root.findViewById<ProgressBar>(ViewIds.loading).enable()
            root.findViewById<RecyclerView>(ViewIds.trendingCharactersRV).disable()
            root.findViewById<SoundView>(ViewIds.trendingSoundOne).disable()
            root.findViewById<SoundView>(ViewIds.trendingSoundTwo).disable()
            root.findViewById<SectionTitleView>(ViewIds.topCharacters).disable()
            root.findViewById<RecyclerView>(ViewIds.topCharactersRV).disable()
            root.findViewById<RecyclerView>(ViewIds.mostSharedSoundsRV).disable()
            root.findViewById<SectionTitleView>(ViewIds.mostSharedSounds).disable()
        } else {
            root.findViewById<ProgressBar>(ViewIds.loading).disable()
            root.findViewById<RecyclerView>(ViewIds.trendingCharactersRV).enable()
            root.findViewById<SoundView>(ViewIds.trendingSoundOne).enable()
            root.findViewById<SoundView>(ViewIds.trendingSoundTwo).enable()
            root.findViewById<SectionTitleView>(ViewIds.topCharacters).enable()
            root.findViewById<RecyclerView>(ViewIds.topCharactersRV).enable()
            root.findViewById<RecyclerView>(ViewIds.mostSharedSoundsRV).enable()
            root.findViewById<SectionTitleView>(ViewIds.mostSharedSounds).enable()
        }
    }

}
