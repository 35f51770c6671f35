/*
 * Base whose two view lookups both return null, leaving subclasses to implement bindView for a
 * view, its position, the adapter and the item.
 */
package app.fastadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractModelItem<Item extends com.mikepenz.fastadapter.IItem> implements ItemViewProvider<Item> {

    @Override  public View        getItemView(RecyclerView.ViewHolder holder) { return null; }
    @Override  public List<View>  getItemViews(RecyclerView.ViewHolder holder) { return null; }

    public abstract void bindView(View view, int position,
                                  com.mikepenz.fastadapter.FastAdapter<Item> adapter, Item item);
}
