package app.top.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.character.actions.CharacterActions;
import app.main.ui.top.adapters.holders.TrendingClickListener;
import app.main.ui.top.adapters.holders.TrendingViewHolder;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.domain.model.Character;

import f.g.a.u;
import f.g.a.y;

import i.o.c.g_2;

import java.util.List;

/**
 * Trending rows Adapter.
 * Each row shows the character image and name.
 *
 * @property characters List of displayed characters.
 * @property characterActions Actions executed when a character is clicked.
 */
public final class TrendingAdapter extends RecyclerView.Adapter {

    // Dependencies
    public final List<Character> characters;
    public final CharacterActions characterActions;

    // Constructor
    public TrendingAdapter(final List<Character> characters, final CharacterActions characterActions) {
        super();
        if (characters == null) {
            g_2.a("characters");
            throw null;
        }
        if (characterActions == null) {
            g_2.a("characterActions");
            throw null;
        }

        this.characters = characters;
        this.characterActions = characterActions;
    }

    @Override
    public int getItemCount() {
        // Counts from the list as it is now, so any change to the list needs the adapter to be
        // notified.
        return this.characters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent,
            final int viewType
    ) {
        if (parent == null) {
            g_2.a("parent");
            throw null;
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trending, parent, false);
        g_2.a(view, "view");
        return new TrendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        final TrendingViewHolder holder = (TrendingViewHolder) rawHolder;
        if (holder == null) {
            g_2.a("holder");
            throw null;
        }
        // Position must be a valid index, or get throws IndexOutOfBoundsException.
        final Character character = this.characters.get(position);
        final CharacterActions characterActions = this.characterActions;
        if (character == null) {
            g_2.a("character");
            throw null;
        }
        if (characterActions == null) {
            g_2.a("characterActions");
            throw null;
        }
        // Set element views values and listeners
        holder.nameView.setText(character.getName());
		final u picasso = u.a();
        final y requestCreator = picasso.a(
                character.getImage()
        );
        // This row uses a different transformation, built with 18 and 0, from the ones the other
        // adapters use.
        requestCreator.b.a(
                new h.a.a.a.c_2(18, 0)
        );
        // No placeholder is set, so a recycled row keeps the old image until the new one loads.
        requestCreator.a(holder.imageView, null);
        // Set elements listeners
        holder.itemView.setOnClickListener(
                new TrendingClickListener(characterActions, character)
        );
    }
}
