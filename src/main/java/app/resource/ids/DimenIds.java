/*
 * Holds fixed integer resource identifiers for two dimension values as constants.
 */
package app.resource.ids;

public final class DimenIds {
	public static final int marginSmall = 2131165186;
	public static final int marginLarge  = 2131166368;
}
