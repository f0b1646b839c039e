/*
 * Row click listener that hands its stored ProfileItem to the action listener's onItemClick, so
 * each row reports the item it was bound to.
 */
package app.profile.holder;

import android.view.View;

import com.jalbevex.bastapp2.domain.model.ProfileItem;

import app.profile.actions.ProfileActions;

public final class ProfileActionClickListener implements View.OnClickListener {

    public final ProfileViewHolder.ProfileActionListener actions;
    public final ProfileItem item;

    public ProfileActionClickListener(ProfileViewHolder.ProfileActionListener action, ProfileItem profileItem) {
        this.actions = action;
        this.item = profileItem;
    }

    /**
     * The listener must be a ProfileActions instance; any other ProfileActionListener makes the
     * cast throw ClassCastException.
     */
    @Override
    public final void onClick(View view) {
        ((ProfileActions) this.actions).onItemClick(this.item);
    }
}
