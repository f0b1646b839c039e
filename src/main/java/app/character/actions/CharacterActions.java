package app.character.actions;

import com.jalbevex.bastapp2.domain.model.Character;

/** Actions executed when a character is clicked. */
public interface CharacterActions {

    // Actions
    /**
     * Executed when a character is clicked.
     * @param character Clicked character.
     */
    void onCharacterClick(Character character);

}
