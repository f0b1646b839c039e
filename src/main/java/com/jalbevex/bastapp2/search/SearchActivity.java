/*
 * Sets up a search screen with a back-arrow toolbar and a search view, whose query text goes
 * through a lifecycle-bound listener to SearchQueryListener. The static helpers showSearching,
 * showResults and showEmptyState switch the screen among the loading, result-list and empty
 * states. showSearching also starts the request on soundViewModel, whose search LiveData is
 * observed by SearchResultsObserver. soundViewModel is only assigned in onCreate, so these helpers
 * must run after it. Every view lookup goes through findCachedViewById, which keeps each view in
 * viewCache after its first lookup.
 */
package com.jalbevex.bastapp2.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.EventName;
import app.analytics.EventParameter;
import app.analytics.ScreenName;
import app.character.actions.CharacterActions;
import app.search.listener.SearchQueryListener;
import app.search.listener.SearchResultsObserver;
import app.sounds.core.share.LifecycleQueryListener;
import app.top.adapters.MostSharedSoundAdapter;

import com.jalbevex.bastapp2.R;
import com.jalbevex.bastapp2.base.BaseSoundActivity;
import com.jalbevex.bastapp2.character.CharacterActivity;
import com.jalbevex.bastapp2.domain.model.Character;
import com.jalbevex.bastapp2.domain.viewmodel.SoundViewModel;
import com.jalbevex.bastapp2.views.EmptyStateView;

import app.extensions.Extensions;

import java.util.HashMap;
import java.util.List;

/**
 * Activity that searches sounds and lists the results. Tapping a character opens its screen.
 */
public final class SearchActivity extends BaseSoundActivity implements CharacterActions {
   /**
    * Maps view ids, boxed as Integer keys, to their View objects; it stays null until the first
    * lookup creates it.
    */
   public HashMap viewCache;

   /**
    * Stays null until onCreate runs, and showSearching dereferences it without a check.
    */
   public SoundViewModel soundViewModel;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_search);
      ((Toolbar)this.findCachedViewById(R.id.searchToolbar)).setNavigationIcon(R.drawable.ic_back_arrow_24px);
      this.setSupportActionBar((Toolbar)this.findCachedViewById(R.id.searchToolbar));
      ActionBar actionBar = this.getSupportActionBar();
      // Once the toolbar is the support action bar, the up arrow reaches onOptionsItemSelected as
      // android.R.id.home.
      if (actionBar != null) {
         actionBar.setDisplayShowTitleEnabled(false);
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      SearchView searchView = (SearchView)this.findCachedViewById(R.id.searchView);
      // Integer.MAX_VALUE removes the default width limit, so the expanded search field can fill
      // the toolbar.
      searchView.setMaxWidth(Integer.MAX_VALUE);
      searchView.requestFocus();

      Lifecycle lifecycle = this.getLifecycle();
      SearchQueryListener queryListener = new SearchQueryListener(this);
      searchView.setOnQueryTextListener(new LifecycleQueryListener(lifecycle, queryListener));
      // ViewModelProviders scopes the view model to this activity, so the same instance and any
      // search in progress survive a configuration change.
      this.soundViewModel = ViewModelProviders.of(this).get(SoundViewModel.class);
      // Because the activity is passed as the LifecycleOwner, results are delivered only while it
      // is started, and the observer is removed when it is destroyed.
      this.soundViewModel.getSearchSoundsLiveData().observe(this, new SearchResultsObserver(this));
      this.logScreenView(ScreenName.SEARCH.value);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The id is boxed so that a null item becomes a null id, which is passed on to super.
      Integer itemId;
      if (item != null) {
         itemId = item.getItemId();
      } else {
         itemId = null;
      }

      if (itemId != null && itemId.intValue() == android.R.id.home) {
         this.onBackPressed();
      } else {
         super.onOptionsItemSelected(item);
      }

      // Returns true on both paths, so the event counts as handled even when super does not handle
      // it.
      return true;
   }

   @Override
   public void onCharacterClick(Character character) {
      Intent intent = CharacterActivity.Companion.newIntent(this, character.getId(), character.getName());
      this.startActivity(intent);
   }

   /**
    * Only logs the analytics event, with the query stored under the search-criteria key; the
    * request itself starts in showSearching.
    */
   public final void launchSearch(String query) {
      Bundle bundle = new Bundle();
      String criteriaKey = EventParameter.SEARCH_CRITERIA.value;
      bundle.putString(criteriaKey, query);
      String eventName = EventName.SEARCH_SOUND.value;
      Extensions.logEvent(this, eventName, bundle);
   }

   /**
    * Shows the result list and hides the loading container and the empty view, leaving the
    * placeholder text untouched.
    */
   public static final void showResults(SearchActivity activity, List sounds) {
      RecyclerView soundsView = (RecyclerView)activity.findCachedViewById(R.id.soundsRV);
      soundsView.setAdapter(new MostSharedSoundAdapter(sounds, activity));
      Extensions.show(soundsView);
      LinearLayout searchLoading = (LinearLayout)activity.findCachedViewById(R.id.searchLoading);
      Extensions.hide(searchLoading);
      EmptyStateView emptyView = (EmptyStateView)activity.findCachedViewById(R.id.emptyView);
      Extensions.hide(emptyView);
      Extensions.hideKeyboard(activity);
   }

   public static final void showSearching(SearchActivity activity, String query) {

      RecyclerView soundsView = (RecyclerView)activity.findCachedViewById(R.id.soundsRV);
      Extensions.hide(soundsView);

      TextView searchPlaceholder = (TextView)activity.findCachedViewById(R.id.searchPlaceholder);

      String loadingPlaceHolder = activity.getString(R.string.search_loading_placeholder);

      // String.format ignores extra arguments, so the query appears in the text only if the
      // resource contains a format specifier for it.
      String textPlaceholder = String.format(loadingPlaceHolder, query);

      searchPlaceholder.setText(textPlaceholder);
      Extensions.show(searchPlaceholder);
      LinearLayout searchLoading = (LinearLayout)activity.findCachedViewById(R.id.searchLoading);
      Extensions.show(searchLoading);

      ProgressBar progressSearch = (ProgressBar)activity.findCachedViewById(R.id.progressSearch);
      Extensions.show(progressSearch);

      EmptyStateView emptyView = (EmptyStateView)activity.findCachedViewById(R.id.emptyView);
      Extensions.hide(emptyView);

      // The request starts only after the loading views are visible, so the results never arrive
      // before those views are shown.
      activity.soundViewModel.searchSound(query);
   }

   public static final void showEmptyState(SearchActivity activity) {

      EmptyStateView emptyView = (EmptyStateView)activity.findCachedViewById(R.id.emptyView);
      Drawable emptyDrawable = activity.getDrawable(R.drawable.search_empty);
      // Throws straight away instead of passing a null drawable on to setContent.
      if (emptyDrawable == null) {
         throw new NullPointerException();
      }  else {
         String title = activity.getString(R.string.search_empty_state_title);
         String description = activity.getString(R.string.search_empty_state_description);
         emptyView.setContent(emptyDrawable, title, description);

         Extensions.show(emptyView);

         RecyclerView soundsView = (RecyclerView)activity.findCachedViewById(R.id.soundsRV);
         Extensions.hide(soundsView);

         ProgressBar progressSearch = (ProgressBar)activity.findCachedViewById(R.id.progressSearch);
         // The progress bar is hidden here, while the searchLoading container is left as it was.
         Extensions.hide(progressSearch);

         // The placeholder is hidden here; showSearching shows it again for the next search.
         TextView searchPlaceholder = (TextView)activity.findCachedViewById(R.id.searchPlaceholder);
         Extensions.hide(searchPlaceholder);

         Extensions.hideKeyboard(activity);
      }
   }

   // Looks views up by id once and keeps them cached.
   public View findCachedViewById(int id) {
      // The map is created lazily, so the first call for any id allocates it.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      // A missing view is stored as null, which get cannot tell apart from an absent key, so
      // findViewById runs again on every call for that id.
      if (view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }
}
