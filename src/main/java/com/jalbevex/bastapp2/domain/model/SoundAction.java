package com.jalbevex.bastapp2.domain.model;

/**
 * Enum for representing an action on a sound.
 */
public enum SoundAction {

    /**
     * Play the sound.
     */
    PLAY(0),
    /**
     * Share the sound.
     */
    SHARE(1);

    /**
     * Numeric code kept separate from ordinal(), so reordering the constants does not change it.
     */
    public final int value;

    SoundAction(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
