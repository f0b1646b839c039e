package app.character.categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.character.actions.CharacterActions;
import app.character.items.CharacterClickListener;
import app.character.items.CharacterViewHolder;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.domain.model.Character;

import f.g.a.u;
import f.g.a.y;

import i.o.c.g_2;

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
    public final CharacterActions characterActions;

    // Constructor
    public CharacterAdapter(final List<Character> characters, final CharacterActions characterActions) {
        super();
        // A null list or null actions throws at once instead of failing later inside a bind.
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
        // The row is not attached to the parent here; the RecyclerView attaches it when it lays
        // the row out.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_character, parent, false);
        g_2.a(view, "view");
        return new CharacterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        final CharacterViewHolder holder = (CharacterViewHolder) rawHolder;
        if (holder == null) {
            g_2.a("holder");
            throw null;
        }
        // The position must be within the list's size, or get throws.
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
		// The image is loaded through the shared loader instance rather than one made per row.
		final u picasso = u.a();
        final y requestCreator = picasso.a(
                character.getImage()
        );
        // The placeholder shows while the image loads and replaces any image left over from a
        // recycled row.
        requestCreator.a(R.drawable.round_image_placeholder);
        requestCreator.b.a(
                new h.a.a.a.a()
        );
        // Loading into the view is the last step, so the placeholder and transformation must be
        // set on the request before it.
        requestCreator.a(holder.imageView, null);
        // Set elements listeners
        holder.itemView.setOnClickListener(
                new CharacterClickListener(characterActions, character)
        );
    }
}
