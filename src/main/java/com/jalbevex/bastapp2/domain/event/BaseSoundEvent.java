/*
 * Holds the Sound an event refers to, as extended by PlaySoundEvent and ShareSoundEvent; the
 * constructor throws through Kotlin's parameter check when sound is null.
 */
package com.jalbevex.bastapp2.domain.event;

import com.jalbevex.bastapp2.domain.model.Sound;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base class for events that contain a sound.
 */
public class BaseSoundEvent {
    public final Sound sound;

    public BaseSoundEvent(Sound sound) {
        if (sound == null) Intrinsics.checkParameterIsNotNull(null, "sound");
        this.sound = sound;
    }

    public final Sound getSound() {
        return this.sound;
    }
}
