/*
 * Adapter for a list of sounds: each row shows the name and circle-cropped image of the sound's
 * character, and its sound view is bound to the sound. Only the image is clickable, forwarding the
 * sound through a MostSharedSoundClickListener to the shared CharacterActions; any other behaviour
 * in the row is left to the sound view.
 */
package app.top.adapters;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.character.actions.CharacterActions;
import app.ui.home.item.MostSharedSoundClickListener;
import app.ui.home.item.MostSharedSoundViewHolder;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.domain.model.Character;
import com.jalbevex.bastapp2.domain.model.Sound;
import com.jalbevex.bastapp2.views.SoundView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Most shared sounds rows Adapter.
 * Each row shows the sound's character image and name and the sound view.
 */
public final class MostSharedSoundAdapter extends RecyclerView.Adapter {

    /**
     * Read live by size and position; each entry must be non-null and must have a character, or
     * binding throws.
     */
    public final List<Sound> sounds;
    /**
     * Handler given to each image click listener; the constructor rejects null.
     */
    public final CharacterActions characterActions;

    public MostSharedSoundAdapter(final List<Sound> sounds, final CharacterActions characterActions) {
        super();
        if (sounds == null) {
            Intrinsics.checkParameterIsNotNull(null, "sounds");
            throw null;
        }
        if (characterActions == null) {
            Intrinsics.checkParameterIsNotNull(null, "characterActions");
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
            Intrinsics.checkParameterIsNotNull(null, "parent");
            throw null;
        }
        // Each created row wraps a new item_most_shared_sound view in a MostSharedSoundViewHolder.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_most_shared_sound, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new MostSharedSoundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        final MostSharedSoundViewHolder holder = (MostSharedSoundViewHolder)rawHolder;
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        }
        final Sound sound = this.sounds.get(position);
        // The holder's adapter position is read before the checks below; the sound view reports
        // it with its events.
        final int adapterPosition = holder.getAdapterPosition();
        final CharacterActions characterActions = this.characterActions;
        if (sound == null) {
            Intrinsics.checkParameterIsNotNull(null, "sound");
            throw null;
        }
        if (characterActions == null) {
            Intrinsics.checkParameterIsNotNull(null, "characterActions");
            throw null;
        }
        // Set element views values and listeners
        final TextView nameView = holder.name;
        // A sound without a character throws a NullPointerException here, before any of the row's
        // views are changed.
        final Character character = sound.getCharacter();
        if (character == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        nameView.setText(character.getName());
		final Picasso picasso = Picasso.get();
        // No placeholder is set here, unlike the character adapters, and the click listener goes
        // on the image only, not on itemView.
        final RequestCreator requestCreator = picasso.load(sound.getCharacter().getImage());
        requestCreator.transform(
                new CropCircleTransformation()
        );
        // With a null callback, nothing runs when the load finishes or fails.
        requestCreator.into(holder.image, null);
        holder.image.setOnClickListener(
                new MostSharedSoundClickListener(characterActions, sound)
        );
        // The sound view receives the adapter position read earlier rather than the position
        // argument, with false for both flags.
        holder.soundView.bind(sound, adapterPosition, false, false);
    }
}
