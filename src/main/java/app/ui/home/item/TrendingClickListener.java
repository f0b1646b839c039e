/*
 * Forwards a click on a trending-character item to the handler's onCharacterClick with the
 * character given at construction, whichever view was clicked.
 */
package app.ui.home.item;

import android.view.View;

import app.character.actions.CharacterActions;

public final class TrendingClickListener implements View.OnClickListener {

    public final CharacterActions handler;
    public final com.jalbevex.bastapp2.domain.model.Character character;

    public TrendingClickListener(CharacterActions handler, com.jalbevex.bastapp2.domain.model.Character character) {
        this.handler = handler;
        this.character = character;
    }

    @Override
    public final void onClick(View it) {
        this.handler.onCharacterClick(this.character);
    }
}
