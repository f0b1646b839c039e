package com.jalbevex.bastapp2.domain.model;

/**
 * Enumerates the possible actions for a {@link ProfileItem}.
 */
public enum ProfileItemType {
    LINK(0),
    EMAIL_INTENT(1),
    RANDOM_SOUND(2);

    /**
     * The explicit int stays stable if the constants are reordered, unlike ordinal().
     */
    public final int type;

    ProfileItemType(int type) {
        this.type = type;
    }

    public final int getType() {
        return this.type;
    }
}
