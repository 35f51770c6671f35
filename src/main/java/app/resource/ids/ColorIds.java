/*
 * Holds a fixed integer resource identifier for one color as a constant.
 */
package app.resource.ids;

public final class ColorIds {
	public static final int primaryColor = 2131100441;
}
