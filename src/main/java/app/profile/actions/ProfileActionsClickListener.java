/*
 * Click listener that passes any click on its view to ProfileActions.showActions for the
 * ProfileActions given at construction; the clicked view is not used.
 */
package app.profile.actions;

import android.view.View;

public final class ProfileActionsClickListener implements View.OnClickListener {
    public final ProfileActions actions;

    public ProfileActionsClickListener(ProfileActions profileActions) {
        this.actions = profileActions;
    }

    @Override
    public final void onClick(View view) {
        ProfileActions.showActions(this.actions);
    }
}
