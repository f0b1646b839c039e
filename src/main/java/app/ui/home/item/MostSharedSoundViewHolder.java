/*
 * Holds the image, name and SoundView of one most-shared sound item. Each view is looked up once,
 * when the holder is created, so binding code reuses them without further findViewById calls.
 */
package app.ui.home.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.views.SoundView;

import kotlin.jvm.internal.Intrinsics;

public final class MostSharedSoundViewHolder extends RecyclerView.ViewHolder {

    public final ImageView image;
    public final TextView name;
    public final SoundView soundView;

    public MostSharedSoundViewHolder(View view) {
        super(view);

        if (view == null) {
            Intrinsics.checkParameterIsNotNull(null, "itemView");
            throw null;
        }

        View image = view.findViewById(R.id.image);
        // Each lookup throws if the item layout lacks that id, so a bad layout fails when the
        // holder is created rather than later during binding.
        Intrinsics.checkExpressionValueIsNotNull(image, "itemView.findViewById(R.id.image)");

        this.image = (ImageView) image;

        View name = view.findViewById(R.id.name);
        Intrinsics.checkExpressionValueIsNotNull(name, "itemView.findViewById(R.id.name)");
        this.name = (TextView) name;

        View soundView = view.findViewById(R.id.soundView);
        Intrinsics.checkExpressionValueIsNotNull(soundView, "itemView.findViewById(R.id.soundView)");
        // The cast throws ClassCastException if the soundView id belongs to a view of another
        // type.
        this.soundView = (SoundView) soundView;
    }
}
