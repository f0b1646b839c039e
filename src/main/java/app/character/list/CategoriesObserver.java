package app.character.list;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.main.ui.ViewIds;
import app.character.categories.CategoryAdapter;

import com.jalbevex.bastapp2.domain.model.Category;
import com.jalbevex.bastapp2.domain.viewmodel.CharactersViewModel;

import e.o.r;

import i.o.c.g_2;

import java.util.List;

public final class CategoriesObserver<T> implements r {

    public final CharactersFragment fragment;

    public CategoriesObserver(final CharactersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each time it is called, the whole adapter is rebuilt from the view model's current value,
     * not from the value passed in as t.
     */
    @Override
    public void a(final Object t) {
        // Create and set categories adapter
		final CharactersFragment charactersFragment = this.fragment;
        final CharactersViewModel charactersViewModel = charactersFragment.charactersViewModel;
        // The view model must be set on the fragment before this observer runs, or this throws.
        if (charactersViewModel == null) {
            g_2.b("charactersViewModel");
            throw null;
		}
        final Object categoryList = charactersViewModel.getCategoriesLiveData().a();
        // A null current value throws here, so the value must be set before observers are told of
        // a change.
        if (categoryList == null) {
            g_2.a();
			throw null;
		}
        final List<Category> categories = (List<Category>) categoryList;
        g_2.a(categories, "charactersViewModel.categoriesLiveData.value!!");
        // The fragment itself is passed as the click actions, so it receives every character
        // click.
        final CategoryAdapter categoriesAdapter = new CategoryAdapter(categories, charactersFragment);
        final RecyclerView categoriesList = (RecyclerView) charactersFragment.findCachedViewById(ViewIds.categories);
        g_2.a(categoriesList, "categories");
        categoriesList.setAdapter(categoriesAdapter);
        // Stop refreshing animation
		final SwipeRefreshLayout refresh = (SwipeRefreshLayout) charactersFragment.findCachedViewById(ViewIds.refresh);
        g_2.a(refresh, "refresh");
        // The refresh spinner and the loading flag are cleared only after the adapter is set, so
        // loading ends once the new list is in place.
        refresh.setRefreshing(false);
        this.fragment.setLoading(false);
    }

}
