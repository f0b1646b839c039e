/*
 * Adapter for trending characters: each row shows a name and a Picasso image with rounded corners,
 * and clicking the row passes its character to the shared CharacterActions through a
 * TrendingClickListener. Inputs, null checks and bind order match the other character adapters;
 * the image treatment and the lack of a placeholder are what differ.
 */
package app.top.adapters;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.character.actions.CharacterActions;
import app.ui.home.item.TrendingClickListener;
import app.ui.home.item.TrendingViewHolder;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.domain.model.Character;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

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
    /**
     * Shared handler for all row clicks; non-null after construction.
     */
    public final CharacterActions characterActions;

    // Constructor
    public TrendingAdapter(final List<Character> characters, final CharacterActions characterActions) {
        super();
        if (characters == null) {
            Intrinsics.checkParameterIsNotNull(null, "characters");
            throw null;
        }
        if (characterActions == null) {
            Intrinsics.checkParameterIsNotNull(null, "characterActions");
            throw null;
        }

        this.characters = characters;
        this.characterActions = characterActions;
    }

    @Override
    public int getItemCount() {
        return this.characters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent,
            final int viewType
    ) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(null, "parent");
            throw null;
        }
        // Rows are inflated from item_trending and wrapped in TrendingViewHolder, the only holder
        // type this adapter creates, which is what makes the cast in onBindViewHolder hold.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trending, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new TrendingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        final TrendingViewHolder holder = (TrendingViewHolder) rawHolder;
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        }
        // A null list element fails in the check below, before any view is updated.
        final Character character = this.characters.get(position);
        final CharacterActions characterActions = this.characterActions;
        if (character == null) {
            Intrinsics.checkParameterIsNotNull(null, "character");
            throw null;
        }
        if (characterActions == null) {
            Intrinsics.checkParameterIsNotNull(null, "characterActions");
            throw null;
        }
        // Set element views values and listeners
        holder.name.setText(character.getName());
		// The transformation gets a corner radius of 18 and a margin of 0, in the library's
		// radius-then-margin argument order; no placeholder drawable is set for the wait.
		final Picasso picasso = Picasso.get();
        final RequestCreator requestCreator = picasso.load(
                character.getImage()
        );
        requestCreator.transform(
                new RoundedCornersTransformation(18, 0)
        );
        // With a null callback, load results are not reported; the listener set next is rebuilt on
        // each bind, so a recycled row reports its current character.
        requestCreator.into(holder.image, null);
        // Set elements listeners
        holder.itemView.setOnClickListener(
                new TrendingClickListener(characterActions, character)
        );
    }
}
