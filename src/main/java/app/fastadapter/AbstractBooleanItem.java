/*
 * Base for items that supply a long-click handler. Both view lookups return null, and subclasses
 * implement onLongClick, which gets the view, position, adapter and item and returns a boolean.
 */
package app.fastadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractBooleanItem<Item extends com.mikepenz.fastadapter.IItem> implements ItemViewProvider<Item> {

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) { return null; }

    @Override
    public List<View> getItemViews(RecyclerView.ViewHolder holder) { return null; }

    public abstract boolean onLongClick(View v, int position, com.mikepenz.fastadapter.FastAdapter<Item> adapter, Item item);
}
