/*
 * Query listener for a SearchView that sends both typed and submitted text to one callback. The
 * callback is skipped once the lifecycle reaches DESTROYED.
 */
package app.sounds.core.share;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Lifecycle;

import kotlin.jvm.functions.Function1;

/**
 * Hands each query text to the given function while the lifecycle is not destroyed.
 */
public final class LifecycleQueryListener implements SearchView.OnQueryTextListener {

    public final Lifecycle lifecycle;
    public final Function1<? super String, ?> onQuery;

    public LifecycleQueryListener(Lifecycle lifecycle, Function1<? super String, ?> onQuery) {
        this.lifecycle = lifecycle;
        this.onQuery = onQuery;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit is treated as a text change. Returning true marks the submit as handled by this
        // listener.
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            onQuery.invoke(newText);
        }
        return true;
    }
}
