/*
 * Caches the image and name views of one top-character item, finding each once when the holder is
 * built.
 */
package app.ui.home.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevex.bastapp2.R;

import kotlin.jvm.internal.Intrinsics;

public final class TopCharacterViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView name;

    public TopCharacterViewHolder(View view) {
        super(view);
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(null, "itemView");
            throw null;
        }

        // A missing id makes the Intrinsics check throw at creation, and a view of the wrong type
        // fails on the casts.
        View image = view.findViewById(R.id.image);
        Intrinsics.checkExpressionValueIsNotNull(image, "itemView.findViewById(R.id.image)");

        this.image = (ImageView) image;
        View name = view.findViewById(R.id.name);
        Intrinsics.checkExpressionValueIsNotNull(name, "itemView.findViewById(R.id.name)");
        this.name = (TextView) name;

    }
}
