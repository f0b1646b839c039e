/*
 * One-argument Kotlin function that reacts to search text by marking the SearchActivity as
 * searching and then starting the search for that text.
 */
package app.search.listener;

import com.jalbevex.bastapp2.search.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SearchQueryListener extends Lambda implements Function1 {

    public final SearchActivity activity;

    // Searches only once the query has at least three characters.
    @Override
    public Object invoke(Object o) {
        // A null or short query such as "ab" returns without touching the activity; "abc" shows
        // the searching state first and then launches the search.
        String query = (String) o;
        if (query != null && query.length() >= 3) {
            SearchActivity.showSearching(this.activity, query);
            this.activity.launchSearch(query);
        }
        return Unit.INSTANCE;
    }

    public SearchQueryListener(SearchActivity searchActivity) {
        // Declares an arity of one, matching Function1.
        super(1);
        this.activity = searchActivity;
    }
}
