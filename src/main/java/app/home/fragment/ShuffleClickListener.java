/*
 * On each click, puts the random-sound fragment into its loading state, asks it for a new random
 * sound and logs the click, in that order.
 */
package app.home.fragment;

import android.view.View;

public final class ShuffleClickListener implements View.OnClickListener {

    public final RandomSoundFragment fragment;

    public ShuffleClickListener(RandomSoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        this.fragment.setLoading(true);
        this.fragment.loadRandomSound();
        this.fragment.logRandomSoundClick();
    }
}
