/*
 * Holds fixed integer resource identifiers for three view attributes as compile-time constants.
 */
package app.resource.ids;

public final class AttrIds {
	public static final int iconAttr   = 2130968582;
	public static final int titleAttr  = 2130968895;
	public static final int summaryAttr = 2130969744;
}
