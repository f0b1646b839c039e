/*
 * Marks a request to play the given sound, using the base class to hold it and reject null.
 */
package com.jalbevex.bastapp2.domain.event;

import com.jalbevex.bastapp2.domain.model.Sound;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event for playing a sound.
 */
public final class PlaySoundEvent extends BaseSoundEvent {

    public PlaySoundEvent(Sound sound) {
        super(sound);
        if (sound == null) Intrinsics.checkParameterIsNotNull(null, "sound");
    }
}
