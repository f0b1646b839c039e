package app.top.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.character.actions.CharacterActions;
import app.main.ui.top.adapters.holders.MostSharedSoundClickListener;
import app.main.ui.top.adapters.holders.MostSharedSoundViewHolder;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.domain.model.Character;
import com.jalbevex.bastapp2.domain.model.Sound;
import com.jalbevex.bastapp2.views.SoundView;

import f.g.a.u;
import f.g.a.y;

import i.o.c.g_2;

import java.util.List;

/**
 * Most shared sounds rows Adapter.
 * Each row shows the sound's character image and name and the sound view.
 */
public final class MostSharedSoundAdapter extends RecyclerView.Adapter {

    /**
     * Both fields are checked for null in the constructor and are never null after it.
     */
    public final List<Sound> sounds;
    public final CharacterActions characterActions;

    public MostSharedSoundAdapter(final List<Sound> sounds, final CharacterActions characterActions) {
        super();
        if (sounds == null) {
            g_2.a("sounds");
            throw null;
        }
        if (characterActions == null) {
            g_2.a("characterActions");
            throw null;
        }
        this.sounds = sounds;
        this.characterActions = characterActions;
    }

    @Override
    public int getItemCount() {
        return this.sounds.size();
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
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_most_shared_sound, parent, false);
        g_2.a(view, "view");
        return new MostSharedSoundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        final MostSharedSoundViewHolder holder = (MostSharedSoundViewHolder)rawHolder;
        if (holder == null) {
            g_2.a("holder");
            throw null;
        }
        final Sound sound = this.sounds.get(position);
        // The holder's c() is read before the checks below; its value is passed on to the sound
        // view as a size.
        final int favoriteSoundSize = holder.c();
        final CharacterActions characterActions = this.characterActions;
        if (sound == null) {
            g_2.a("sound");
            throw null;
        }
        if (characterActions == null) {
            g_2.a("characterActions");
            throw null;
        }
        // Set element views values and listeners
        final TextView nameView = holder.nameView;
        final Character character = sound.getCharacter();
        // Every sound in this list must have a character, or binding its row throws.
        if (character == null) {
            g_2.a();
            throw null;
        }
        nameView.setText(character.getName());
		final u picasso = u.a();
        final y requestCreator = picasso.a(sound.getCharacter().getImage());
        // No placeholder is set here, so a recycled row can show the previous character's image
        // until the new one loads.
        requestCreator.b.a(
                new h.a.a.a.a()
        );
        requestCreator.a(holder.imageView, null);
        // Only the image is made clickable; the sound view handles its own interactions.
        holder.imageView.setOnClickListener(
                new MostSharedSoundClickListener(characterActions, sound)
        );
        // The sound view is bound last, after the name, image and listener are set.
        SoundView.bind(holder.soundView, sound, favoriteSoundSize, false, false, 12);
    }
}
