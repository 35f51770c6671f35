/*
 * One compile-time int constant, inlined into any code that reads it.
 */
package app.resources.ids;

public final class LayoutIds {
   public static final int layout = 2131231102;
}
