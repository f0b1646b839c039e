/*
 * Adapts a list of sounds to a RecyclerView and filters them by title. sounds holds the rows being
 * shown and allSounds holds the full list from the constructor. A non-empty query replaces sounds
 * with copies of the matching items. A null or empty query puts allSounds itself back. The adapter
 * relies on reference identity between the two fields: removeFilteredRow uses it to tell whether a
 * filter is active. showFavorites is passed to every row's bind as showStats.
 */
package app.sounds.adapter

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.sound.holder.SoundViewHolder
import com.jalbevex.bastapp2.domain.model.Sound
import com.jalbevex.bastapp2.views.SoundView

class SoundAdapter(private var sounds: List<Sound>, private val showFavorites: Boolean = false): RecyclerView.Adapter<SoundViewHolder>(), Filterable {

    /**
     * Never reassigned, so it always refers to the constructor's list. The identity check in
     * removeFilteredRow depends on this.
     */
    private var allSounds: List<Sound> =  sounds
    /**
     * Created on the first getFilter call and reused after that.
     */
    private var filter: SoundFilter? = null

    override fun onBindViewHolder(holder: SoundViewHolder, position: Int) {
        sounds[position].let {
            // The third parameter of bind keeps its default value
            holder.soundView.bind(it, holder.adapterPosition, showStats = showFavorites)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundViewHolder {
        // Rows are built in code as full-width and content-height SoundViews. viewType is ignored
        // because there is only one kind of row.
        return SoundViewHolder(SoundView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })
    }

    override fun getItemCount() = sounds.size

    override fun getFilter(): Filter {
        if (filter == null)
            filter = SoundFilter()
        return filter as SoundFilter
    }

    /**
     * Drops the row from a filtered list. Unfiltered, the rows are the list given here, which its
     * owner changes itself.
     */
    fun removeFilteredRow(position: Int) {
        // This compares references. After an empty query sounds is allSounds again, so nothing is
        // dropped. Example: filtered rows [B, D] with position 1 become [B].
        if (sounds !== allSounds) {
            sounds = sounds.filterIndexed { index, _ -> index != position }
        }
    }

    private inner class SoundFilter : Filter() {
        override fun performFiltering(ch: CharSequence?): FilterResults {
            val result = FilterResults()
            // Matching is a case-insensitive substring test, so the query "OLA" matches the title
            // "hola".
            if (ch != null && ch.isNotEmpty()) {
                val charSt = ch.toString().toLowerCase()
                val filterList = mutableListOf<Sound>()
                allSounds.forEach { sound ->
                    if (sound.title.toLowerCase().contains(charSt)){
                        // Each match is a new Sound. Field changes made to the filtered rows
                        // therefore do not reach the objects in allSounds, and changes to those
                        // objects do not reach the filtered rows.
                        val newSound = Sound(
                            sound.id,
                            sound.title,
                            sound.file,
                            sound.faved,
                            sound.reproductions,
                            sound.shared,
                            sound.favorited,
                            sound.character,
                            sound.createdAt,
                            sound.updatedAt
                        )
                        filterList.add(newSound)
                    }
                }
                result.count = filterList.size
                result.values = filterList

            } else {
                // Returns the allSounds object itself rather than a copy, which restores the
                // identity that removeFilteredRow checks.
                result.count = allSounds.size
                result.values = allSounds
            }

            return result
        }

        /**
         * Filter runs performFiltering on a worker thread and this method on the UI thread, so
         * sounds is replaced and the change is notified on the main thread.
         */
        override fun publishResults(ch: CharSequence?, result: FilterResults?) {
            sounds = result?.values as MutableList<Sound>
            notifyDataSetChanged()
        }

    }
}
