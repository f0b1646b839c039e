/*
 * Forwards a click on a most-shared sound item to CharacterActions.onCharacterClick with that
 * sound's character. The character is read from the sound at click time, not when the listener is
 * built.
 */
package app.ui.home.item;

import android.view.View;

import com.jalbevex.bastapp2.domain.model.Sound;

import app.character.actions.CharacterActions;

public final class MostSharedSoundClickListener implements View.OnClickListener {

    public final CharacterActions handler;
    public final Sound sound;

    public MostSharedSoundClickListener(CharacterActions handler, Sound sound) {
        this.handler = handler;
        this.sound = sound;
    }

    @Override
    public final void onClick(View it) {
        this.handler.onCharacterClick(this.sound.getCharacter());
    }
}
