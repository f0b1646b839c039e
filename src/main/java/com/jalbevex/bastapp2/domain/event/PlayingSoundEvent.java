/*
 * Carries only the string id of the playing audio; the constructor throws through Kotlin's
 * parameter check when audioId is null.
 */
package com.jalbevex.bastapp2.domain.event;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event carrying the id of a playing audio.
 */
public final class PlayingSoundEvent {

    public final String audioId;

    public PlayingSoundEvent(String audioId) {
        if (audioId == null) {
            Intrinsics.checkParameterIsNotNull(null, "audioId");
        }
        this.audioId = audioId;
    }

    public final String getAudioId() {
        return this.audioId;
    }
}
