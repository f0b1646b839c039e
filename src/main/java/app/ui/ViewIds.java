/*
 * Constant aliases for layout view ids. NavigationListener uses one as the fragment container, and
 * the tests use them to find views. Because each alias holds the same int as its R.id counterpart,
 * looking a view up by either name finds the same view.
 */
package app.ui;

import com.jalbevex.bastapp2.R;

/**
 * View ids that screens, fragments and observers look up, one place for all of them; each is the
 * R.id value of the same name.
 */
public final class ViewIds {
    public static final int bio = R.id.bio;
    public static final int bioTitle = R.id.bioTitle;
    public static final int categories = R.id.categories;
    public static final int characterData = R.id.characterData;
    /**
     * The container whose fragment NavigationListener replaces, and where tests look for the
     * fragment being shown.
     */
    public static final int content = R.id.content;
    public static final int image = R.id.image;
    public static final int loading = R.id.loading;
    public static final int mostPopularSounds = R.id.mostPopularSounds;
    public static final int mostSharedSounds = R.id.mostSharedSounds;
    public static final int mostSharedSoundsRV = R.id.mostSharedSoundsRV;
    public static final int name = R.id.name;
    /**
     * The bottom navigation view, through which tests switch tabs.
     */
    public static final int navigation = R.id.navigation;
    public static final int refresh = R.id.refresh;
    public static final int shuffle = R.id.shuffle;
    public static final int soundView = R.id.soundView;
    public static final int soundsRV = R.id.soundsRV;
    public static final int titleActivity = R.id.titleActivity;
    public static final int toolbar = R.id.toolbar;
    public static final int topCharacters = R.id.topCharacters;
    public static final int topCharactersRV = R.id.topCharactersRV;
    public static final int trendingCharactersRV = R.id.trendingCharactersRV;
    public static final int trendingSoundOne = R.id.trendingSoundOne;
    public static final int trendingSoundTwo = R.id.trendingSoundTwo;
}
