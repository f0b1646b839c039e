/*
 * Observer that, on each category update, rebuilds the categories list adapter with the fragment
 * as click handler, then stops the pull-to-refresh spinner and calls the fragment's showLoading
 * with false.
 */
package app.character.list;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.ViewIds;
import app.character.categories.CategoryAdapter;

import com.jalbevex.bastapp2.domain.model.Category;
import com.jalbevex.bastapp2.domain.viewmodel.CharactersViewModel;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CategoriesObserver implements Observer<List<Category>> {

    public final CharactersFragment fragment;

    public CategoriesObserver(final CharactersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final List<Category> t) {
        // Create and set categories adapter
		final CharactersFragment charactersFragment = this.fragment;
        // The fragment's view model must be set before the first change arrives, or an
        // uninitialized-property exception is thrown.
        final CharactersViewModel charactersViewModel = charactersFragment.charactersViewModel;
        if (charactersViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("charactersViewModel");
            throw null;
		}
        // The list is read back from the view model's LiveData rather than taken from t, and a
        // null value there throws.
        final List<Category> categories = charactersViewModel.getCategoriesLiveData().getValue();
        if (categories == null) {
            Intrinsics.throwNpe();
			throw null;
		}
        Intrinsics.checkExpressionValueIsNotNull(categories, "charactersViewModel.categoriesLiveData.value!!");
        // Passing the fragment as CharacterActions routes clicks from every nested character list
        // to it; each update replaces the old adapter with a new one.
        final CategoryAdapter categoriesAdapter = new CategoryAdapter(categories, charactersFragment);
        final RecyclerView categoriesList = (RecyclerView) charactersFragment.findCachedViewById(ViewIds.categories);
        Intrinsics.checkExpressionValueIsNotNull(categoriesList, "categories");
        categoriesList.setAdapter(categoriesAdapter);
        // Stop refreshing animation
		final SwipeRefreshLayout refresh = (SwipeRefreshLayout) charactersFragment.findCachedViewById(ViewIds.refresh);
        Intrinsics.checkExpressionValueIsNotNull(refresh, "refresh");
        refresh.setRefreshing(false);
        this.fragment.showLoading(false);
    }

}
