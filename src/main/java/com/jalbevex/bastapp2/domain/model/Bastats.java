/*
 * Holds optional statistics for a character or sound in final fields. Every field may be null, and
 * no constructor checks for null. The no-argument constructor routes through the mask-based
 * constructor to leave all fields null.
 */
package com.jalbevex.bastapp2.domain.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Simple statistics for a character or sound.
 */
public final class Bastats {

    public final String characterId;
    public final String soundId;
    /**
     * Boxed Integer and Boolean types let an absent value stay null rather than becoming zero or
     * false.
     */
    public final Integer reproductions;
    public final Integer shared;
    public final Boolean favorited;

    public Bastats() {
        // 31 is binary 11111, so all five mask bits are set and each parameter takes its null
        // default, the same as passing five nulls.
        this(null, null, null, null, null, 31, null);
    }

    public Bastats(String characterId, String soundId, Integer reproductions, Integer shared, Boolean favorited) {
        this.characterId = characterId;
        this.soundId = soundId;
        this.reproductions = reproductions;
        this.shared = shared;
        this.favorited = favorited;
    }

    public /* synthetic */ Bastats(String characterId, String soundId, Integer reproductions, Integer shared, Boolean favorited, int mask, DefaultConstructorMarker marker) {
        // Bit n of mask set means parameter n uses its default; e.g. mask = 6 (bits 1 and 2) nulls
        // soundId and reproductions.
        this((mask & 1) != 0 ? null : characterId, (mask & 2) != 0 ? null : soundId, (mask & 4) != 0 ? null : reproductions, (mask & 8) != 0 ? null : shared, (mask & 16) != 0 ? null : favorited);
    }

    public final String getCharacterId() {
        return this.characterId;
    }

    public final Boolean getFavorited() {
        return this.favorited;
    }

    public final Integer getReproductions() {
        return this.reproductions;
    }

    public final Integer getShared() {
        return this.shared;
    }

    public final String getSoundId() {
        return this.soundId;
    }
}
