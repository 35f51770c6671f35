/*
 * Holds a fixed integer resource identifier for one style as a constant.
 */
package app.resource.ids;

public final class StyleIds {
	public static final int settingsStyle = 2132083995;
}
