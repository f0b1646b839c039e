/*
 * Row holder whose entire item view is a single SoundView, kept in a field so adapters can bind
 * sounds to it; a null view is rejected with an exception naming the parameter.
 */
package app.sound.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevex.bastapp2.views.SoundView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sounds rows ViewHolder.
 *
 * @property soundView Custom sound view reference.
 */
public final class SoundViewHolder extends RecyclerView.ViewHolder {

    /* Views */
    public final SoundView soundView;

    // Constructor
    public SoundViewHolder(final SoundView soundView) {
        super(soundView);
        if (soundView != null) {
            this.soundView = soundView;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "soundView");
            throw null;
        }
    }

}
