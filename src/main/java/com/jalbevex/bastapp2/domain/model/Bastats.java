package com.jalbevex.bastapp2.domain.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Simple statistics for a character or sound.
 */
public final class Bastats {

    public final String characterId;
    public final String soundId;
    /**
     * Boxed types let every statistic be absent (null) instead of defaulting to zero.
     */
    public final Integer reproductions;
    public final Integer shared;
    public final Boolean favorited;

    public Bastats() {
        // Mask 31 is binary 11111, so all five parameters take their default of null.
        this(null, null, null, null, null, 31, null);
    }

    public Bastats(String characterId, String soundId, Integer reproductions, Integer shared, Boolean favorited) {
        this.characterId = characterId;
        this.soundId = soundId;
        this.reproductions = reproductions;
        this.shared = shared;
        this.favorited = favorited;
    }

    public /* synthetic */ Bastats(String str, String str2, Integer num, Integer num2, Boolean bool, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit n of i set means parameter n uses its default; e.g. i = 6 (bits 1 and 2) nulls
        // soundId and reproductions.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : num, (i & 8) != 0 ? null : num2, (i & 16) != 0 ? null : bool);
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
