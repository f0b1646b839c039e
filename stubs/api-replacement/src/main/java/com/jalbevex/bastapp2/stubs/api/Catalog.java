// Replacement of the soundboard backend for local runs and tests: the data it ships and the rules
// that compute each answer from it.
package com.jalbevex.bastapp2.stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.function.ToIntFunction;

final class Catalog {

    static final class CategoryData {
        String id;
        String name;
        String icon;
        int order;
    }

    static final class CharacterData {
        String id;
        String name;
        boolean highlighted;
        Integer version;
        String image;
        String bio;
        List<String> categoriesId;
        List<SoundData> sounds;
    }

    static final class SoundData {
        String id;
        String title;
        String file;
        int reproductions;
        int shared;
        int favorited;
        int sort;
    }

    private static final class Data {
        List<CategoryData> categories;
        List<CharacterData> characters;
    }

    private static final int TOP_CHARACTERS = 5;
    private static final int MOST_SHARED_SOUNDS = 10;

    private final List<CategoryData> categories;
    private final List<CharacterData> characters;
    private final Random random = new Random();

    private Catalog(Data data) {
        this.categories = data.categories;
        this.characters = data.characters;
    }

    static Catalog load(String resource) throws IOException {
        try (InputStream in = Catalog.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException("Missing data file " + resource);
            }
            Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            return new Catalog(new Gson().fromJson(reader, Data.class));
        }
    }

    /**
     * Trending: characters with at least two sounds, most shared first, each with its sounds most
     * played first. Top: the characters with most reproductions. Most shared: sounds by shared
     * count, each with its character.
     */
    synchronized JsonObject home(String base) {
        List<CharacterData> trending = new ArrayList<>();
        for (CharacterData c : characters) {
            if (c.sounds.size() >= 2) {
                trending.add(c);
            }
        }
        trending.sort(byTotal(s -> s.shared));
        JsonArray trendingJson = new JsonArray();
        for (CharacterData c : trending) {
            List<SoundData> sounds = new ArrayList<>(c.sounds);
            sounds.sort(Comparator.comparingInt((SoundData s) -> s.reproductions).reversed());
            trendingJson.add(character(c, base, sounds));
        }

        List<CharacterData> top = new ArrayList<>(characters);
        top.sort(byTotal(s -> s.reproductions));
        JsonArray topJson = new JsonArray();
        for (CharacterData c : top.subList(0, Math.min(TOP_CHARACTERS, top.size()))) {
            topJson.add(character(c, base, null));
        }

        List<SoundData> shared = allSounds();
        shared.sort(Comparator.comparingInt((SoundData s) -> s.shared).reversed());
        JsonArray sharedJson = new JsonArray();
        for (SoundData s : shared.subList(0, Math.min(MOST_SHARED_SOUNDS, shared.size()))) {
            sharedJson.add(sound(s, base, owner(s)));
        }

        JsonObject home = new JsonObject();
        home.add("trending", trendingJson);
        home.add("topCharacters", topJson);
        home.add("mostSharedSounds", sharedJson);
        return home;
    }

    synchronized JsonObject search(String query, String base) {
        String needle = query == null ? "" : query.toLowerCase(Locale.ROOT);
        JsonArray items = new JsonArray();
        for (SoundData s : allSounds()) {
            if (s.title.toLowerCase(Locale.ROOT).contains(needle)) {
                items.add(sound(s, base, owner(s)));
            }
        }
        return items(items);
    }

    /**
     * A random sound of the character named characterName (case-insensitive), or of any character
     * when it is null or blank; null when there is no such character.
     */
    synchronized JsonObject random(String characterName, String base) {
        List<SoundData> pool = new ArrayList<>();
        for (CharacterData c : characters) {
            if (characterName == null || characterName.isBlank() || c.name.equalsIgnoreCase(characterName.trim())) {
                pool.addAll(c.sounds);
            }
        }
        if (pool.isEmpty()) {
            return null;
        }
        SoundData s = pool.get(random.nextInt(pool.size()));
        return sound(s, base, owner(s));
    }

    synchronized JsonObject characters(String base) {
        JsonArray items = new JsonArray();
        for (CharacterData c : characters) {
            items.add(character(c, base, null));
        }
        return items(items);
    }

    /** The character with its sounds, or null when the id is unknown. */
    synchronized JsonObject character(String id, String base) {
        for (CharacterData c : characters) {
            if (c.id.equals(id)) {
                return character(c, base, c.sounds);
            }
        }
        return null;
    }

    synchronized JsonObject categories(boolean includeCharacters, String base) {
        List<CategoryData> ordered = new ArrayList<>(categories);
        ordered.sort(Comparator.comparingInt((CategoryData c) -> c.order));
        JsonArray items = new JsonArray();
        for (CategoryData category : ordered) {
            JsonObject json = new JsonObject();
            json.addProperty("id", category.id);
            json.addProperty("name", category.name);
            json.addProperty("icon", absolute(base, category.icon));
            json.addProperty("order", category.order);
            if (includeCharacters) {
                JsonArray members = new JsonArray();
                for (CharacterData c : characters) {
                    if (c.categoriesId != null && c.categoriesId.contains(category.id)) {
                        members.add(character(c, base, null));
                    }
                }
                json.add("characters", members);
            }
            items.add(json);
        }
        return items(items);
    }

    /**
     * Adds each item's reproductions and shared to its sound; favorited true adds one favourite and
     * false takes one away. Items for unknown sounds are skipped. Returns how many were applied.
     */
    synchronized int applyStats(JsonArray stats) {
        int applied = 0;
        for (JsonElement element : stats) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject item = element.getAsJsonObject();
            SoundData s = soundById(string(item.get("soundId")));
            if (s == null) {
                continue;
            }
            s.reproductions += number(item, "reproductions");
            s.shared += number(item, "shared");
            JsonElement fav = value(item, "favorited");
            if (fav != null) {
                s.favorited = Math.max(0, s.favorited + (fav.getAsBoolean() ? 1 : -1));
            }
            applied++;
        }
        return applied;
    }

    synchronized boolean hasImage(String path) {
        for (CategoryData category : categories) {
            if (path.equals(category.icon)) {
                return true;
            }
        }
        for (CharacterData c : characters) {
            if (path.equals(c.image)) {
                return true;
            }
        }
        return false;
    }

    synchronized boolean hasSoundFile(String path) {
        for (SoundData s : allSounds()) {
            if (path.equals(s.file)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject character(CharacterData c, String base, List<SoundData> sounds) {
        JsonObject json = new JsonObject();
        json.addProperty("id", c.id);
        json.addProperty("name", c.name);
        json.addProperty("highlighted", c.highlighted);
        json.addProperty("version", c.version);
        json.addProperty("image", absolute(base, c.image));
        json.addProperty("totalReproductions", total(c, s -> s.reproductions));
        json.addProperty("totalShared", total(c, s -> s.shared));
        json.addProperty("totalFavorited", total(c, s -> s.favorited));
        json.addProperty("bio", c.bio);
        if (c.categoriesId != null) {
            JsonArray ids = new JsonArray();
            c.categoriesId.forEach(ids::add);
            json.add("categoriesId", ids);
        }
        if (sounds != null) {
            JsonArray list = new JsonArray();
            for (SoundData s : sounds) {
                list.add(sound(s, base, null));
            }
            json.add("sounds", list);
        }
        return json;
    }

    /** The sound, with its owner (given without sounds) when owner is not null. */
    private JsonObject sound(SoundData s, String base, CharacterData owner) {
        JsonObject json = new JsonObject();
        json.addProperty("id", s.id);
        json.addProperty("title", s.title);
        json.addProperty("file", absolute(base, s.file));
        json.addProperty("reproductions", s.reproductions);
        json.addProperty("shared", s.shared);
        json.addProperty("favorited", s.favorited);
        json.addProperty("sort", s.sort);
        if (owner != null) {
            json.add("character", character(owner, base, null));
        }
        return json;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject json = new JsonObject();
        json.add("items", items);
        return json;
    }

    private static String absolute(String base, String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base + path;
    }

    private static int total(CharacterData c, ToIntFunction<SoundData> count) {
        return c.sounds.stream().mapToInt(count).sum();
    }

    private static Comparator<CharacterData> byTotal(ToIntFunction<SoundData> count) {
        return Comparator.comparingInt((CharacterData c) -> total(c, count)).reversed();
    }

    private List<SoundData> allSounds() {
        List<SoundData> all = new ArrayList<>();
        for (CharacterData c : characters) {
            all.addAll(c.sounds);
        }
        return all;
    }

    private CharacterData owner(SoundData sound) {
        for (CharacterData c : characters) {
            if (c.sounds.contains(sound)) {
                return c;
            }
        }
        return null;
    }

    private SoundData soundById(String id) {
        for (SoundData s : allSounds()) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    private static JsonElement value(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? null : value;
    }

    private static int number(JsonObject item, String name) {
        JsonElement value = value(item, name);
        return value == null ? 0 : value.getAsInt();
    }

    private static String string(JsonElement value) {
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
