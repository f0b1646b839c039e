/*
 * Shows each newly emitted random sound in the random-sound fragment: the character's name, its
 * circle-cropped image, and the sound bound into a SoundView. Playback starts at once through
 * onPlayClick, with no tap needed. Before binding, the sound takes its favourite flag from the
 * entry with the same id in the fragment's sounds list. Loading ends last.
 */
package app.home.fragment;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jalbevex.bastapp2.domain.model.Sound;
import com.jalbevex.bastapp2.views.SoundView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import app.ui.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class SoundObserver implements Observer<Sound> {

    public final RandomSoundFragment fragment;

    public SoundObserver(RandomSoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Sound sound) {
        com.jalbevex.bastapp2.domain.model.Character character = sound.getCharacter();
        // A sound without a character keeps the previous name and image on screen but is still
        // bound and played.
        if (character != null) {
            TextView textView = (TextView) this.fragment.findCachedViewById(ViewIds.name);
            Intrinsics.checkExpressionValueIsNotNull(textView, "name");
            textView.setText(character.getName());
            // Picasso loads the image asynchronously and crops it to a circle; passing a null
            // callback means load results are not reported.
            RequestCreator request = Picasso.get().load(character.getImage());
            request.transform(new CropCircleTransformation());
            request.into((ImageView) this.fragment.findCachedViewById(ViewIds.image), null);
        }
        // Take over the favourite flag of the matching sound in the fragment's list
        List<Sound> favSounds = this.fragment.sounds;
        if (favSounds != null) {
            // The scan does not stop at a match, so with duplicate ids the last entry wins; the
            // copied flag can be false as well as true.
            for (Sound favSound : favSounds) {
                if (Intrinsics.areEqual(favSound.getId(), sound.getId())) {
                    sound.setFaved(favSound.getFaved());
                }
            }
        }
        ((SoundView) this.fragment.findCachedViewById(ViewIds.soundView)).bind(sound, 0, true, false);
        ((SoundView) this.fragment.findCachedViewById(ViewIds.soundView)).hideDivider();
        ((SoundView) this.fragment.findCachedViewById(ViewIds.soundView)).onPlayClick();
        // Loading ends only after the sound is bound and started, closing the setLoading(true)
        // made by ShuffleClickListener.
        this.fragment.setLoading(false);
    }
}
