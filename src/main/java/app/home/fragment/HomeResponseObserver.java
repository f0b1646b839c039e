/*
 * Fills the home fragment's trending, top-character and most-shared lists from a new home
 * response, then stops the swipe-refresh indicator. The steps run in a fixed order: the trending
 * adapter is set, isFirstLoad and the loading state are cleared, and the top-character adapter is
 * set. Favourite flags are then copied onto the most-shared sounds, and that list's adapter is
 * set. Last, the first trending entry is selected and bound. A null homeViewModel, a null LiveData
 * value or a missing adapter field makes a Kotlin Intrinsics helper throw, so nothing is skipped
 * silently; only a null favSounds is tolerated.
 */
package app.home.fragment;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalbevex.bastapp2.domain.model.Sound;
import com.jalbevex.bastapp2.domain.responses.HomeResponse;
import com.jalbevex.bastapp2.domain.viewmodel.HomeViewModel;

import java.util.List;

import app.top.adapters.MostSharedSoundAdapter;
import app.top.adapters.TopCharacterAdapter;
import app.top.adapters.TrendingAdapter;

import app.ui.ViewIds;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rebuilds all three home lists each time the home LiveData emits. Only trendingCharacters is
 * taken from homeResponse; the adapters are built from the value read back from
 * getHomeLiveData() at each step.
 */
public final class HomeResponseObserver implements Observer<HomeResponse> {

    /**
     * The fragment whose view model, adapters, favSounds and flags this observer reads and assigns
     * directly.
     */
    public final HomeFragment fragment;

    public HomeResponseObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(HomeResponse homeResponse) {
        // A null homeResponse throws here before any list is touched.
        this.fragment.trendingCharacters = homeResponse.getTrending();
        HomeFragment homeFragment = this.fragment;
        HomeViewModel homeViewModel = homeFragment.homeViewModel;
        if (homeViewModel != null) {
            // If the view model holds no value, the throwNpe branch below runs instead of leaving
            // the lists unchanged.
            HomeResponse value = homeViewModel.getHomeLiveData().getValue();
            if (value != null) {
                // A new adapter replaces the previous one on each emission and is kept on the
                // fragment.
                homeFragment.trendingCharactersAdapter = new TrendingAdapter(value.getTrending(), this.fragment);
                RecyclerView trendingList = (RecyclerView) homeFragment.findCachedViewById(ViewIds.trendingCharactersRV);
                Intrinsics.checkExpressionValueIsNotNull(trendingList, "trendingCharactersRV");
                TrendingAdapter trendingAdapter = this.fragment.trendingCharactersAdapter;
                if (trendingAdapter != null) {
                    trendingList.setAdapter(trendingAdapter);
                    // Clearing isFirstLoad lets CharacterScrollListener start reacting to scrolls,
                    // and it happens only after the trending list has an adapter.
                    this.fragment.isFirstLoad = false;
                    // The loading state ends as soon as the trending list is filled, before the
                    // other two lists are built.
                    this.fragment.setLoadingState(false);
                    HomeViewModel homeViewModel2 = homeFragment.homeViewModel;
                    if (homeViewModel2 != null) {
                        HomeResponse value2 = homeViewModel2.getHomeLiveData().getValue();
                        if (value2 != null) {
                            // Unlike the trending and most-shared adapters, this adapter is not
                            // stored on the fragment.
                            TopCharacterAdapter topCharacterAdapter = new TopCharacterAdapter(value2.getTopCharacters(), this.fragment);
                            RecyclerView topCharactersList = (RecyclerView) homeFragment.findCachedViewById(ViewIds.topCharactersRV);
                            Intrinsics.checkExpressionValueIsNotNull(topCharactersList, "topCharactersRV");
                            topCharactersList.setAdapter(topCharacterAdapter);
                            // Favourite status is copied onto the most-shared sounds by id before
                            // their adapter is built; a null favSounds skips the copy.
                            List<Sound> favSounds = homeFragment.favSounds;
                            if (favSounds != null) {
                                // The cost is favourites times shared sounds comparisons: 5
                                // favourites and 20 shared sounds make 100 id checks. The view
                                // model value is re-read once for each favourite.
                                for (Sound sound : favSounds) {
                                    HomeViewModel homeViewModel3 = homeFragment.homeViewModel;
                                    if (homeViewModel3 != null) {
                                        HomeResponse value3 = homeViewModel3.getHomeLiveData().getValue();
                                        if (value3 != null) {
                                            for (Sound sharedSound : value3.getMostSharedSounds()) {
                                                // This loop only ever sets flags to true and never
                                                // clears one.
                                                if (Intrinsics.areEqual(sound.getId(), sharedSound.getId())) {
                                                    sharedSound.setFaved(true);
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
                            HomeViewModel homeViewModel4 = homeFragment.homeViewModel;
                            if (homeViewModel4 != null) {
                                HomeResponse value4 = homeViewModel4.getHomeLiveData().getValue();
                                if (value4 != null) {
                                    // Built after the flag loop, so the adapter receives the sound
                                    // objects already marked as faved.
                                    homeFragment.mostSharedSoundAdapter = new MostSharedSoundAdapter(value4.getMostSharedSounds(), this.fragment);
                                    RecyclerView mostSharedSoundsList = (RecyclerView) homeFragment.findCachedViewById(ViewIds.mostSharedSoundsRV);
                                    Intrinsics.checkExpressionValueIsNotNull(mostSharedSoundsList, "mostSharedSoundsRV");
                                    MostSharedSoundAdapter mostSharedSoundAdapter = this.fragment.mostSharedSoundAdapter;
                                    if (mostSharedSoundAdapter != null) {
                                        mostSharedSoundsList.setAdapter(mostSharedSoundAdapter);
                                        // Every emission resets the selection to the first
                                        // trending character. selectTrendingSounds runs before
                                        // syncFavFlags and bindTrendingSounds, the same order
                                        // CharacterScrollListener uses.
                                        this.fragment.selectTrendingSounds(0);
                                        this.fragment.syncFavFlags();
                                        this.fragment.bindTrendingSounds();
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.fragment.findCachedViewById(ViewIds.refresh);
                                        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "refresh");
                                        // Ends the indicator that a pull through RefreshListener
                                        // starts; it is reached only when all three lists were
                                        // set.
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
        // Every branch after the success path throws. throwUninitializedPropertyAccessException
        // marks a null property, and throwNpe marks a null LiveData value.
        Intrinsics.throwUninitializedPropertyAccessException("homeViewModel");
        throw null;
    }
}
