/*
 * Screen and action labels for analytics, each constant holding the string that is reported.
 */
package app.analytics;

public enum ScreenName {
    HOME("Home"),
    CHARACTERS("Characters"),
    FAVORITES("Favorites"),
    PROFILE("Profile"),
    SEARCH("Search"),
    RANDOMSOUND("RandomSound"),
    TWIITER("Twitter"),
    FACEBOOK("Facebook"),
    RATE("Rate"),
    FEEDBACK("Feedback"),
    FORT_RANDOM_PROFILE("FortRandomProfile");

    /**
     * Reported label in PascalCase, for example FORT_RANDOM_PROFILE gives FortRandomProfile.
     */
    public final String value;

    private ScreenName(String value) {
        this.value = value;
    }
}
