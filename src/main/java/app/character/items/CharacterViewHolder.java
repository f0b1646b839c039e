/*
 * Holds a character row's image and name views, resolved once per created row so
 * CharacterAdapter's bind only sets content on them.
 */
package app.character.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevex.bastapp2.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Characters rows ViewHolder.
 *
 * @property imageView Row image view reference.
 * @property nameView Row name view reference.
 */
public final class CharacterViewHolder extends RecyclerView.ViewHolder {

    /* Views */
    public final ImageView imageView;
    public final TextView nameView;

    // Constructor
    public CharacterViewHolder(final View itemView) {
        super(itemView);
        if (itemView == null) {
            Intrinsics.checkParameterIsNotNull(null, "itemView");
            throw null;
        }
		// Each lookup throws if the id is absent from the inflated layout, and each cast throws if
		// the view is not an ImageView or TextView, so a layout mismatch fails when the row is
		// created.
		final View image = itemView.findViewById(R.id.image);
		Intrinsics.checkExpressionValueIsNotNull(image, "itemView.findViewById(R.id.image)");
		imageView = (ImageView) image;
		final View name = itemView.findViewById(R.id.name);
		Intrinsics.checkExpressionValueIsNotNull(name, "itemView.findViewById(R.id.name)");
		nameView = (TextView) name;
    }

}
