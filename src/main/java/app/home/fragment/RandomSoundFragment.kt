/*
 * A dialog that shows a random sound for a character name passed in its arguments. newInstance
 * stores the name, and onCreate reads it back and starts a main-thread coroutine that loads every
 * stored sound into sounds. onViewCreated wires the shuffle button, gets SoundViewModel, asks it
 * for a random sound and observes soundLiveData. setLoading swaps the spinner with the character
 * data and sound views. soundViewModel is lateinit, so loadRandomSound works only after
 * onViewCreated.
 */
package app.home.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import app.ui.ViewIds
import app.analytics.EventName
import app.extensions.hide
import app.extensions.invisible
import app.extensions.logEvent
import app.extensions.show
import com.jalbevex.bastapp2.R
import com.jalbevex.bastapp2.domain.db.AppDatabase
import com.jalbevex.bastapp2.domain.model.Sound
import com.jalbevex.bastapp2.domain.viewmodel.SoundViewModel
import com.jalbevex.bastapp2.views.SoundView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class RandomSoundFragment : DialogFragment() {

    private var characterName: String? = null
    private lateinit var soundViewModel: SoundViewModel
    /**
     * Filled asynchronously from onCreate, so it stays null until the database query finishes.
     */
    @JvmField
    var sounds: List<Sound>? = null

    fun logRandomSoundClick() {
        requireContext().logEvent(EventName.RANDOM_SOUND_BUTTON.value, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The async block runs getAll on the IO dispatcher, and coroutineScope does not return until
     * that child finishes, so data is set before the return. requireContext throws if the fragment
     * is detached.
     */
    suspend fun getAllFavsSounds(): List<Sound>? {
        val db = AppDatabase.Companion.invoke(requireContext())
        var data: List<Sound>? = null
        coroutineScope {
            val deferred = async(Dispatchers.IO) { db.soundDao().getAll() }
            data = deferred.await()
        }

        return data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // launch returns at once, so sounds is filled some time after onCreate returns and may
        // still be null when the view is built.
        CoroutineScope(Dispatchers.Main).launch {
            sounds = getAllFavsSounds()?.toMutableList()
        }
        // requireArguments throws if there are no arguments; newInstance always sets them, though
        // the name itself may be null.
        characterName = requireArguments().getString("CHARACTER_NAME")
    }

    companion object {
        fun newInstance(characterName: String?): RandomSoundFragment {
            val fragment = RandomSoundFragment()
            fragment.arguments = Bundle().apply {
                putString("CHARACTER_NAME", characterName)
            }
            return fragment
        }
    }

    /**
     * With true, the default, the spinner shows and the two content views are made invisible;
     * false reverses this. requireView throws outside the view's lifetime.
     */
    fun setLoading(setLoading: Boolean = true) {


        if (!setLoading) {
            requireView().findViewById<ProgressBar>(ViewIds.loading).hide()
            requireView().findViewById<LinearLayout>(ViewIds.characterData).show()
            requireView().findViewById<SoundView>(ViewIds.soundView).show()
            return
        }

        requireView().findViewById<ProgressBar>(ViewIds.loading).show()
        requireView().findViewById<LinearLayout>(ViewIds.characterData).invisible()
        requireView().findViewById<SoundView>(ViewIds.soundView).invisible()

    }

    override fun onStart() {
        super.onStart()
        // Dialog takes the screen width minus a fixed margin
        dialog?.window?.let { window ->
            val displayMetrics = DisplayMetrics()
            context?.let { context ->
                (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.getMetrics(displayMetrics)
            }
            // Width is the display width less 120 pixels, e.g. 1080 gives 960; height wraps the
            // content.
            window.setLayout(displayMetrics.widthPixels - 120, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_random_sound, container, false)

        // This removes the default title bar and makes the background transparent
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A window feature must be requested before the dialog's content is set, which is why
            // this runs during view creation. The resource background set next replaces the
            // transparent one.
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawableResource(R.drawable.background_round_borders)
        }

        return view

    }

    /**
     * Looks the view up in this dialog's view, null before the view exists.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /**
     * Throws if called before onViewCreated has set soundViewModel.
     */
    fun loadRandomSound() {
        soundViewModel.getRandomSound(characterName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<ImageView>(ViewIds.shuffle).apply {
            setOnClickListener(ShuffleClickListener(this@RandomSoundFragment))
        }

        // The view model is scoped to this fragment, so it outlives configuration changes of the
        // dialog.
        soundViewModel = ViewModelProviders.of(this).get(SoundViewModel::class.java)
        soundViewModel.getRandomSound(characterName)

        requireContext().logEvent(EventName.RANDOM_SOUND_BUTTON.value, null)

        // The result requested by getRandomSound above arrives through soundLiveData and is
        // handled by SoundObserver, which gets this fragment.
        soundViewModel.soundLiveData.observe(this, SoundObserver(this))
    }

}
