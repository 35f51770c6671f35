/*
 * Holds a fixed integer resource identifier for one layout as a constant.
 */
package app.resource.ids;

public final class LayoutIds {
	public static final int settingsLayout = 2131558650;
}
