package app.home.fragment;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalbevex.bastapp2.domain.model.Sound;
import com.jalbevex.bastapp2.domain.responses.HomeResponse;
import com.jalbevex.bastapp2.domain.viewmodel.HomeViewModel;

import java.util.Iterator;

import app.top.adapters.MostSharedSoundAdapter;
import app.top.adapters.TopCharacterAdapter;
import app.top.adapters.TrendingAdapter;

import app.ui.ViewIds;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rebuilds all three home lists each time the home LiveData emits. Only trendingCharacters is
 * taken from obj; the adapters are built from the value read back from getHomeLiveData() at each
 * step.
 */
public final class HomeResponseObserver<T> implements Observer {

    public final HomeFragment fragment;

    public HomeResponseObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        HomeResponse homeResponse = (HomeResponse) obj;
        this.fragment.trendingCharacters = homeResponse.getTrending();
        HomeFragment homeFragment = this.fragment;
        HomeViewModel homeViewModel = homeFragment.homeViewModel;
        // A missing view model or a missing LiveData value at any step ends in throw null, so
        // homeViewModel must be set before this observer is registered.
        if (homeViewModel != null) {
            Object value = homeViewModel.getHomeLiveData().getValue();
            if (value != null) {
                homeFragment.characterAdapter = new TrendingAdapter(((HomeResponse) value).getTrending(), this.fragment);
                HomeFragment homeFragment2 = this.fragment;
                RecyclerView recyclerView = (RecyclerView) homeFragment2.findCachedViewById(ViewIds.trendingCharactersRV);
                Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "trendingCharactersRV");
                TrendingAdapter trendingAdapter = this.fragment.characterAdapter;
                if (trendingAdapter != null) {
                    recyclerView.setAdapter(trendingAdapter);
                    // Cleared only after the trending adapter is attached, which lets
                    // CharacterScrollListener start acting on snaps.
                    this.fragment.isFirstLoad = false;
                    this.fragment.setLoadingState(false);
                    HomeFragment homeFragment3 = this.fragment;
                    HomeViewModel homeViewModel2 = homeFragment3.homeViewModel;
                    if (homeViewModel2 != null) {
                        Object value2 = homeViewModel2.getHomeLiveData().getValue();
                        if (value2 != null) {
                            TopCharacterAdapter topCharacterAdapter = new TopCharacterAdapter(((HomeResponse) value2).getTopCharacters(), this.fragment);
                            HomeFragment homeFragment4 = this.fragment;
                            RecyclerView recyclerView2 = (RecyclerView) homeFragment4.findCachedViewById(ViewIds.topCharactersRV);
                            Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView2, "topCharactersRV");
                            recyclerView2.setAdapter(topCharacterAdapter);
                            HomeFragment homeFragment5 = this.fragment;
                            // Marks most-shared sounds whose id matches a favourite. Flags are
                            // only set to true here, never cleared, and a null favSounds skips
                            // marking. The nested loops cost favourites × shared sounds, e.g. 20 ×
                            // 10 = 200 comparisons.
                            Iterable iterable = homeFragment5.favSounds;
                            if (iterable != null) {
                                Iterator it = iterable.iterator();
                                while (it.hasNext()) {
                                    Sound sound = (Sound) it.next();
                                    HomeViewModel homeViewModel3 = homeFragment5.homeViewModel;
                                    if (homeViewModel3 != null) {
                                        Object value3 = homeViewModel3.getHomeLiveData().getValue();
                                        if (value3 != null) {
                                            Iterator it2 = ((HomeResponse) value3).getMostSharedSounds().iterator();
                                            while (it2.hasNext()) {
                                                Sound sound2 = (Sound) it2.next();
                                                // areEqual treats two null ids as equal.
                                                if (Intrinsics.areEqual((Object) sound.getId(), (Object) sound2.getId())) {
                                                    sound2.setFaved(true);
                                                }
                                            }
                                        } else {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("homeViewModel");
                                        throw null;
                                    }
                                }
                            }
                            // Built only after the favourite marking above has run over
                            // getMostSharedSounds().
                            HomeFragment homeFragment6 = this.fragment;
                            HomeViewModel homeViewModel4 = homeFragment6.homeViewModel;
                            if (homeViewModel4 != null) {
                                Object value4 = homeViewModel4.getHomeLiveData().getValue();
                                if (value4 != null) {
                                    homeFragment6.mostSharedSoundAdapter = new MostSharedSoundAdapter(((HomeResponse) value4).getMostSharedSounds(), this.fragment);
                                    HomeFragment homeFragment7 = this.fragment;
                                    RecyclerView recyclerView3 = (RecyclerView) homeFragment7.findCachedViewById(ViewIds.mostSharedSoundsRV);
                                    Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView3, "mostSharedSoundsRV");
                                    MostSharedSoundAdapter mostSharedSoundAdapter = this.fragment.mostSharedSoundAdapter;
                                    if (mostSharedSoundAdapter != null) {
                                        recyclerView3.setAdapter(mostSharedSoundAdapter);
                                        // Each response shows the trending sounds for position 0,
                                        // whatever is snapped, then syncs flags and binds.
                                        this.fragment.selectTrendingSounds(0);
                                        this.fragment.syncFavFlags();
                                        this.fragment.bindTrendingSounds();
                                        // Reached only when every step above succeeded.
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment.findCachedViewById(ViewIds.refresh);
                                        Intrinsics.checkExpressionValueIsNotNull((Object) swipeRefreshLayout, "refresh");
                                        swipeRefreshLayout.setRefreshing(false);
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("mostSharedSoundAdapter");
                                    throw null;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("homeViewModel");
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("homeViewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("trendingCharactersAdapter");
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("homeViewModel");
        throw null;
    }
}
