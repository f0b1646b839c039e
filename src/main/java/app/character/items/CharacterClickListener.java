/*
 * Click listener that carries one character and hands it to the given CharacterActions when its
 * view is clicked; neither argument is checked for null, so a null handler fails only at click
 * time.
 */
package app.character.items;

import android.view.View;

import app.character.actions.CharacterActions;

import com.jalbevex.bastapp2.domain.model.Character;

public final class CharacterClickListener implements View.OnClickListener {

    // Dependencies
    public final CharacterActions characterActions;
    public final Character character;

    // Constructor
    public CharacterClickListener(final CharacterActions characterActions, final Character character) {
        this.characterActions = characterActions;
        this.character = character;
    }

    @Override
    public final void onClick(View view) {
        // Perform actions
        this.characterActions.onCharacterClick(this.character);
    }

}
