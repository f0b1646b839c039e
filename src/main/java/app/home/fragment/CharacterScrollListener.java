/*
 * Keeps the home fragment's selected position in step with whichever item its snap helper has
 * snapped to while the list scrolls. On each scroll event it finds the snapped item's adapter
 * position and passes it to selectTrendingSounds. Only when that position differs from
 * selectedPosition does it store it and call syncFavFlags, then bindTrendingSounds. Nothing
 * happens until the fragment's isFirstLoad flag has been cleared.
 */
package app.home.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.SnapHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CharacterScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The fragment whose isFirstLoad, snapHelper and selectedPosition fields this listener reads
     * and writes directly.
     */
    public final HomeFragment fragment;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView != null) {
            boolean positionChanged;

            // Scroll events are ignored while isFirstLoad is true; HomeResponseObserver clears it
            // once the trending list has its adapter.
            if (!this.fragment.isFirstLoad) {
                SnapHelper snapHelper = this.fragment.snapHelper;
                // A null snap helper throws here instead of falling back to NO_POSITION.
                if (snapHelper == null) {
                    Intrinsics.checkParameterIsNotNull(null, "$this$getSnapPosition");
                    throw null;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Adapter position of the snapped item, -1 when nothing is snapped
                int snapPosition = RecyclerView.NO_POSITION;
                if (layoutManager != null) {
                    Intrinsics.checkExpressionValueIsNotNull(layoutManager, "recyclerView.layoutManag\u2026 RecyclerView.NO_POSITION");
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        Intrinsics.checkExpressionValueIsNotNull(snapView, "findSnapView(layoutManag\u2026 RecyclerView.NO_POSITION");
                        snapPosition = layoutManager.getPosition(snapView);
                    }
                }
                // Example: with selectedPosition 2 and the snapped view at position 3,
                // positionChanged becomes true; NO_POSITION (-1) also counts as a change when an
                // item was selected.
                if (this.fragment.selectedPosition != snapPosition) {
                    positionChanged = true;
                } else {
                    positionChanged = false;
                }
                // Runs on every scroll event, even when the position is unchanged or -1; only the
                // favourite sync and rebinding are limited to real changes.
                this.fragment.selectTrendingSounds(snapPosition);
                if (positionChanged) {
                    HomeFragment homeFragment = this.fragment;
                    // Stored first, so the next scroll event compares against the new position.
                    homeFragment.selectedPosition = snapPosition;
                    homeFragment.syncFavFlags();
                    homeFragment.bindTrendingSounds();
                }
            }
        } else {
            // A null RecyclerView throws rather than being ignored.
            Intrinsics.checkParameterIsNotNull(null, "recyclerView");
            throw null;
        }
    }

    public CharacterScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
