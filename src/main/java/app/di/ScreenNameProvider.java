package app.di;

/**
 * A screen with a tracking name. The other members describe its toolbar and back behaviour.
 */
public interface ScreenNameProvider {
    String getScreenName();

    default boolean allowsBack() {
        return true;
    }

    default String getScreenName2() {
        return null;
    }

    default String getSubtitle() {
        return null;
    }

    default CharSequence getTitle() {
        return null;
    }
}
