package app.character.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevex.bastapp2.R;

import i.o.c.g_2;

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
        // The views are looked up once per holder, not on every bind.
        if (itemView == null) {
            g_2.a("itemView");
            throw null;
        }
		final View image = itemView.findViewById(R.id.image);
		g_2.a(image, "itemView.findViewById(R.id.image)");
		// The cast needs the view with this id to be an ImageView, or it throws a
		// ClassCastException.
		imageView = (ImageView) image;
		final View name = itemView.findViewById(R.id.name);
		g_2.a(name, "itemView.findViewById(R.id.name)");
		nameView = (TextView) name;
    }

}
