/*
 * Forwards a click on a top-character item to CharacterActions.onCharacterClick with the character
 * captured at construction. The clicked view is ignored, so the listener behaves the same on any
 * view.
 */
package app.ui.home.item;

import android.view.View;

import app.character.actions.CharacterActions;

public final class TopCharacterClickListener implements View.OnClickListener {

    public final CharacterActions handler;
    public final com.jalbevex.bastapp2.domain.model.Character character;

    public TopCharacterClickListener(CharacterActions handler, com.jalbevex.bastapp2.domain.model.Character character) {
        this.handler = handler;
        this.character = character;
    }

    @Override
    public final void onClick(View it) {
        this.handler.onCharacterClick(this.character);
    }
}
