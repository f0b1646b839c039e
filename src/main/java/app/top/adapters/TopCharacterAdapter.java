/*
 * Adapter for a list of characters where each row shows the character's name and a circle-cropped
 * Picasso image over a round placeholder, and a click anywhere on the row passes that character to
 * the shared CharacterActions through a TopCharacterClickListener. It takes the same inputs and
 * follows the same bind steps as CharacterAdapter, differing only in layout, holder and listener
 * types.
 */
package app.top.adapters;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.character.actions.CharacterActions;
import app.ui.home.item.TopCharacterClickListener;
import app.ui.home.item.TopCharacterViewHolder;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.domain.model.Character;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Top characters rows Adapter.
 * Each row shows the character image and name.
 *
 * @property characters List of displayed characters.
 * @property characterActions Actions executed when a character is clicked.
 */
public final class TopCharacterAdapter extends RecyclerView.Adapter {

    // Dependencies
    public final List<Character> characters;
    /**
     * Given to the listener of every row; the constructor refuses null.
     */
    public final CharacterActions characterActions;

    // Constructor
    public TopCharacterAdapter(final List<Character> characters, final CharacterActions characterActions) {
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
        // Inflated from item_top_character without attaching, since RecyclerView adds the row to
        // the parent itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_character, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new TopCharacterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        // The cast matches what onCreateViewHolder returns; the checks that follow throw for a
        // null holder or a null list element.
        final TopCharacterViewHolder holder = (TopCharacterViewHolder) rawHolder;
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        }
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
		// Picasso binds each request to its ImageView, so when a recycled row is rebound the newer
		// load replaces the earlier one for that view; the placeholder covers the wait.
		final Picasso picasso = Picasso.get();
        final RequestCreator requestCreator = picasso.load(
                character.getImage()
        );
        requestCreator.placeholder(R.drawable.round_image_placeholder);
        requestCreator.transform(
                new CropCircleTransformation()
        );
        // Passing null skips any success or error callback; the listener set next is made per
        // bind, so clicks stay tied to the character currently shown.
        requestCreator.into(holder.image, null);
        // Set elements listeners
        holder.itemView.setOnClickListener(
                new TopCharacterClickListener(characterActions, character)
        );
    }
}
