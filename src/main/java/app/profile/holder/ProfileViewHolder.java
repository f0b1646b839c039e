/*
 * ViewHolder that keeps its row view typed as ProfileItemView, so binding code can call
 * setUpProfileItem without a cast.
 */
package app.profile.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevex.bastapp2.views.ProfileItemView;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileViewHolder extends RecyclerView.ViewHolder {

    public final ProfileItemView profileItemView;

    /**
     * Empty marker type; click handling casts it to ProfileActions to reach onItemClick.
     */
    public interface ProfileActionListener {
    }

    public ProfileViewHolder(ProfileItemView profileItemView) {
        super(profileItemView);
        if (profileItemView != null) {
            this.profileItemView = profileItemView;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "profileItemView");
            throw null;
        }
    }
}
