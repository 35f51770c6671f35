/*
 * Holds a fixed integer resource identifier for one string as a constant.
 */
package app.resource.ids;

public final class StringIds {
	public static final int appName = 2131362688;
}
