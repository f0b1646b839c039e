/*
 * Shows a list of character categories and opens a character's screen on click. onViewCreated gets
 * a CharactersViewModel kept by this fragment, observes its categoriesLiveData through
 * CategoriesObserver, and starts the first fetch with the progress bar shown in place of the list.
 * Swipe-to-refresh goes through RefreshListener, which can only reach the private loadCategories
 * through the companion's refreshCategories. showLoading switches between the progress bar and the
 * RecyclerView.
 */
package app.character.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import app.analytics.ScreenName
import app.base.BaseFragment
import app.character.actions.CharacterActions
import app.extensions.gone
import app.extensions.visibility
import com.jalbevex.bastapp2.MainActivity
import com.jalbevex.bastapp2.R
import com.jalbevex.bastapp2.character.CharacterActivity
import com.jalbevex.bastapp2.domain.model.Character
import com.jalbevex.bastapp2.domain.viewmodel.CharactersViewModel
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.ViewIds

class CharactersFragment : BaseFragment(), CharacterActions {

    /**
     * Assigned in onViewCreated, so it must not be read before that call.
     */
    lateinit var charactersViewModel: CharactersViewModel

    /**
     * These getters look the view up again on every access, so they throw if used before
     * onCreateView returns or after the view is destroyed.
     */
    private val refresh get() = requireView().findViewById<SwipeRefreshLayout>(ViewIds.refresh)
    private val loading get() = requireView().findViewById<ProgressBar>(ViewIds.loading)
    private val categories get() = requireView().findViewById<RecyclerView>(ViewIds.categories)

    override fun onCharacterClick(character: Character) {
        // With no attached context nothing is started, so a click that arrives after detach is
        // ignored.
        context?.let {
            val intent = CharacterActivity.newIntent(it, character.id, character.name)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).showTitle(getString(R.string.title_characters))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_characters, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders.of(this) keeps the instance with the fragment, so later calls return
        // the same view model.
        charactersViewModel = ViewModelProviders.of(this).get(CharactersViewModel::class.java)
        charactersViewModel.categoriesLiveData.observe(this, CategoriesObserver(this))

        // The first load uses the default showLoader = true, so the progress bar replaces the list
        // until the observer handles the result.
        loadCategories()

        val accentColor = ContextCompat.getColor(requireContext(), R.color.colorAccent)
        // The same colour is passed three times, so each step of the refresh spinner's colour
        // cycle uses the accent colour.
        refresh.setColorSchemeColors(accentColor, accentColor, accentColor)
        refresh.setOnRefreshListener(RefreshListener(this))

        setHasOptionsMenu(true)

        logScreenView(ScreenName.CHARACTERS.value)

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * With showLoader false only the fetch is triggered, and the list and progress bar keep their
     * current state.
     */
    private fun loadCategories(showLoader: Boolean = true) {
        if (showLoader) {
            showLoading(true)
        }

        charactersViewModel.fetchCategories()

    }

    /**
     * The two views are always switched in opposite directions, so after any call only one of them
     * is marked visible.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            loading.visibility()
            categories.gone()
        } else {
            loading.gone()
            categories.visibility()
        }
    }

    companion object {
        // Lets the categories observer and the refresh listener reload the list
        fun refreshCategories(charactersFragment: CharactersFragment, neededLoading: Boolean) {
            charactersFragment.loadCategories(neededLoading)
        }
    }
}
