/*
 * Carries a favorite change for a sound as final public fields with matching getters: the sound,
 * the faved flag, an int position and whether the change came from a single view.
 */
package com.jalbevex.bastapp2.domain.event;

import com.jalbevex.bastapp2.domain.model.Sound;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event carrying the favorited state of a sound.
 */
public final class FavEvent {

    public final Sound sound;
    public final boolean faved;
    public final int position;
    public final boolean fromSingleView;

    public FavEvent(Sound sound, boolean faved, int position, boolean fromSingleView) {
        // A null sound throws before any field is set; the other arguments are primitives and need
        // no check.
        if (sound == null) Intrinsics.checkParameterIsNotNull(null, "sound");
        this.sound = sound;
        this.faved = faved;
        this.position = position;
        this.fromSingleView = fromSingleView;
    }

    public final boolean getFaved() {
        return this.faved;
    }

    public final boolean getFromSingleView() {
        return this.fromSingleView;
    }

    public final int getPosition() {
        return this.position;
    }

    public final Sound getSound() {
        return this.sound;
    }
}
