/*
 * Empty generic interface bound to an item type; it declares no methods.
 */
package app.fastadapter;

public interface ItemMarker<Item extends com.mikepenz.fastadapter.IItem> { }
