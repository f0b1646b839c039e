/*
 * Connects the swipe-to-refresh gesture to the home fragment, reloading home data by calling
 * loadHome(false) on each pull.
 */
package app.home.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final HomeFragment fragment;
    public RefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.loadHome(false);
    }
}
