/*
 * Single click callback given the view, adapter, item and position; returns a boolean.
 */
package app.fastadapter;

import android.view.View;

public interface ClickListener<Item extends com.mikepenz.fastadapter.IItem> {
    boolean onClick(View v, com.mikepenz.fastadapter.IAdapter<Item> adapter, Item item, int position);
}
