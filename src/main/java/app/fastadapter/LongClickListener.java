/*
 * Single long-click callback given the view, adapter, item and position; returns a boolean.
 */
package app.fastadapter;

import android.view.View;

public interface LongClickListener<Item extends com.mikepenz.fastadapter.IItem> {
    boolean onLongClick(View v, com.mikepenz.fastadapter.IAdapter<Item> adapter, Item item, int position);
}
