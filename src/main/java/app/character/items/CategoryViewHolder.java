/*
 * Holds the two views of a category row, looked up once when the row is created so that each bind
 * only sets their content.
 */
package app.character.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.views.SectionTitleView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Categories rows ViewHolder.
 *
 * @property categoryTitle Section title view reference.
 * @property charactersList Characters list view reference.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    /* Views */
    public final SectionTitleView categoryTitle;
    public final RecyclerView charactersList;

    // Constructor
    public CategoryViewHolder(final View itemView) {
        super(itemView);
        if (itemView == null) {
            Intrinsics.checkParameterIsNotNull(null, "itemView");
            throw null;
        }
		// The null-value check throws if the layout lacks the id, and the cast fails if the id
		// names a view of another type, so both views are present for CategoryAdapter's bind.
		final View categorytitle = itemView.findViewById(R.id.category);
		Intrinsics.checkExpressionValueIsNotNull(categorytitle, "itemView.findViewById(R.id.category)");
		categoryTitle = (SectionTitleView) categorytitle;
		final View characters = itemView.findViewById(R.id.characters);
		Intrinsics.checkExpressionValueIsNotNull(characters, "itemView.findViewById(R.id.characters)");
        charactersList = (RecyclerView) characters;
    }

}
