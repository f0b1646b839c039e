/*
 * Fixed set of analytics event names, each enum constant carrying the exact string reported for
 * it.
 */
package app.analytics;

public enum EventName {
    PLAY_SOUND("PlaySound"),
    SHARE_SOUND("ShareSound"),
    FAVORITE_SOUND("FavoriteSound"),
    VIEW_CHARACTER("ViewCharacter"),
    SEARCH_SOUND("SearchSound"),
    APP_SECTION("AppSection"),
    RANDOM_SOUND_BUTTON("RandomSoundButton"),
    LOGO_BUTTON("LogoButton");

    /**
     * String sent as the event name; for example PLAY_SOUND gives PlaySound rather than name().
     */
    public final String value;

    private EventName(String name) {
        this.value = name;
    }
}
