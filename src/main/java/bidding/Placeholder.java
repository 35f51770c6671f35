/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package bidding;

public class Placeholder { }
