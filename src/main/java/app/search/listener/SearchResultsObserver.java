/*
 * LiveData observer that switches the SearchActivity between showing results and showing its empty
 * state each time a new sound list arrives.
 */
package app.search.listener;

import com.jalbevex.bastapp2.domain.model.Sound;
import com.jalbevex.bastapp2.search.SearchActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchResultsObserver implements Observer<List<Sound>> {

    public final SearchActivity activity;
    @Override
    public void onChanged(List<Sound> list) {
        // A null list throws here instead of being treated as empty.
        Intrinsics.checkExpressionValueIsNotNull(list, "it");
        // Any non-empty list, even one with a single sound, goes to showResults.
        if (!list.isEmpty()) {
            SearchActivity.showResults(this.activity, list);
        } else {
            SearchActivity.showEmptyState(this.activity);
        }
    }

    public SearchResultsObserver(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }
}
