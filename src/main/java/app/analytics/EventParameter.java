/*
 * Keys for analytics event parameters, each constant holding the string used as the parameter key.
 */
package app.analytics;

public enum EventParameter {
    CHARACTER_NAME("CharacterName"),
    SOUND_NAME("SoundName"),
    SEARCH_CRITERIA("SearchCriteria"),
    APP_SCREEN("AppScreen");

    public final String value;

    private EventParameter(String value) {
        this.value = value;
    }
}
