/*
 * Two compile-time int constants, inlined into any code that reads them.
 */
package app.resources.ids;

public final class StyleIds {
   public static final int first = 2132017835;
   public static final int second = 2132017836;
}
