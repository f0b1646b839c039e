/*
 * Marks a request to share the given sound, using the base class to hold it and reject null.
 */
package com.jalbevex.bastapp2.domain.event;

import com.jalbevex.bastapp2.domain.model.Sound;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event for sharing a sound.
 */
public final class ShareSoundEvent extends BaseSoundEvent {

    public ShareSoundEvent(Sound sound) {
        super(sound);
        if (sound == null) Intrinsics.checkParameterIsNotNull(null, "sound");
    }
}
