package app.character.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Reloads the characters when the user pulls to refresh.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    // Dependencies
    public final CharactersFragment fragment;

    // Constructor
    public RefreshListener(final CharactersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The loader is called with false on every pull; the flag's meaning is set by
        // loadCategories.
        CharactersFragment.Companion.refreshCategories(this.fragment, false);
    }

}
