/*
 * Groups characters under a category with a name, an icon, an int order and an id, all held in
 * final fields and read through getters.
 */
package com.jalbevex.bastapp2.domain.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * A category that groups characters.
 */
public final class Category {

    public final String name;
    public final String icon;
    /**
     * A primitive int, so it is never null and needs no check below.
     */
    public final int order;
    public final String id;
    /**
     * The list is stored as passed, so later changes to the caller's list show through
     * getCharacters, and it may be null.
     */
    public final List<Character> characters;

    public Category(String name, String icon, int order, String id, List<Character> characters) {
        // Null checks to satisfy Kotlin non-null semantics
        if (name == null) Intrinsics.checkParameterIsNotNull(null, "name");
        if (icon == null) Intrinsics.checkParameterIsNotNull(null, "icon");
        if (id == null) Intrinsics.checkParameterIsNotNull(null, "id");
        // characters is nullable
        this.name = name;
        this.icon = icon;
        this.order = order;
        this.id = id;
        this.characters = characters;
    }

    public final List<Character> getCharacters() {
        return this.characters;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getOrder() {
        return this.order;
    }
}
