/*
 * Outer list adapter: each row binds one category's icon and name to a section title and gives the
 * row's nested RecyclerView its own CharacterAdapter over that category's characters. The
 * CharacterActions passed in here goes to every nested adapter, so a click in any category reaches
 * one handler. The category list is read live through size and get, so RecyclerView sees whatever
 * the list holds when it asks.
 */
package app.character.categories;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.character.actions.CharacterActions;
import app.character.items.CategoryViewHolder;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.domain.model.Category;
import com.jalbevex.bastapp2.domain.model.Character;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Categories rows Adapter.
 * Each row shows the category title and a RecyclerView with the category characters.
 *
 * @property categories List of categories to display.
 * @property characterActions Actions executed when a character is clicked.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {

    // Dependencies
    public final List<Category> categories;
    /**
     * Shared click target for all nested character lists; it is non-null once construction
     * succeeds.
     */
    public final CharacterActions characterActions;

    // Constructor
    public CategoryAdapter(final List<Category> categories, final CharacterActions characterActions) {
        super();
        // Kotlin's parameter check throws an exception naming the argument, so a null list or
        // handler fails at construction rather than at the first bind.
        if (categories == null) {
            Intrinsics.checkParameterIsNotNull(null, "categories");
            throw null;
        }
        if (characterActions == null) {
            Intrinsics.checkParameterIsNotNull(null, "characterActions");
            throw null;
        }
        this.categories = categories;
        this.characterActions = characterActions;
    }

    @Override
    public int getItemCount() {
        return this.categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent,
            final int viewType
    ) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(null, "parent");
            throw null;
        }
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_with_characters, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder rawHolder, final int position) {
        // The cast holds because onCreateViewHolder only creates CategoryViewHolder instances.
        final CategoryViewHolder holder = (CategoryViewHolder) rawHolder;
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        }
        final Category category = this.categories.get(position);
        final CharacterActions characterActions = this.characterActions;
        // A null element in the categories list fails here with an exception naming it, before any
        // view is touched.
        if (category == null) {
            Intrinsics.checkParameterIsNotNull(null, "category");
            throw null;
        }
        if (characterActions == null) {
            Intrinsics.checkParameterIsNotNull(null, "characterActions");
            throw null;
        }
        // Set element views values and listeners
        holder.categoryTitle.setIconAndTitle(category.getIcon(), category.getName());
        final List<Character> characters = category.getCharacters();
        // A category with no character list shows an empty list, not a recycled holder's old one.
        if (characters != null) {
            // A new adapter is built on every bind, so a recycled row never keeps the previous
            // category's characters.
            final CharacterAdapter charactersAdapter = new CharacterAdapter(characters, characterActions);
            holder.charactersList.setAdapter(charactersAdapter);
        } else {
            holder.charactersList.setAdapter(null);
        }
    }
}
