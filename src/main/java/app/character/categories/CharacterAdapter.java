/*
 * Inner list adapter for one category's characters: each row shows the character's name and a
 * circle-cropped image loaded by Picasso, and clicking the row forwards that character to the
 * shared CharacterActions. CategoryAdapter builds one of these per bound category row, so the list
 * it receives is that category's own list, read by size and position.
 */
package app.character.categories;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.character.actions.CharacterActions;
import app.character.items.CharacterClickListener;
import app.character.items.CharacterViewHolder;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.domain.model.Character;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Characters rows Adapter.
 * Each row shows the character image and name.
 *
 * @property characters List of characters to display.
 * @property characterActions Actions executed when a character is clicked.
 */
public final class CharacterAdapter extends RecyclerView.Adapter {

    // Dependencies
    public final List<Character> characters;
    /**
     * Receives every row click from this list; the constructor rejects null.
     */
    public final CharacterActions characterActions;

    // Constructor
    public CharacterAdapter(final List<Character> characters, final CharacterActions characterActions) {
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
        // Each created row wraps a new item_character view in a CharacterViewHolder, which looks
        // up the image and name views inside it.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_character, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new CharacterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        final CharacterViewHolder holder = (CharacterViewHolder) rawHolder;
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        }
        // RecyclerView passes a position from 0 to getItemCount minus one, so this get reads the
        // entry for the row being shown.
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
        holder.nameView.setText(character.getName());
		// Picasso ties the load to the ImageView target, so rebinding a recycled row replaces the
		// earlier request for that view; the placeholder shows until the image arrives, and the
		// circle crop is applied to the loaded bitmap.
		final Picasso picasso = Picasso.get();
        final RequestCreator requestCreator = picasso.load(
                character.getImage()
        );
        requestCreator.placeholder(R.drawable.round_image_placeholder);
        requestCreator.transform(
                new CropCircleTransformation()
        );
        // Passing null means no success or error callback runs; the listener set next is made per
        // bind, so a recycled row reports the character it now shows.
        requestCreator.into(holder.imageView, null);
        // Set elements listeners
        holder.itemView.setOnClickListener(
                new CharacterClickListener(characterActions, character)
        );
    }
}
