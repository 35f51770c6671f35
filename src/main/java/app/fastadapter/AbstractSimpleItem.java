/*
 * Base whose two view lookups both return null. Subclasses implement bindView, which receives a
 * view together with its holder.
 */
package app.fastadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractSimpleItem<Item extends com.mikepenz.fastadapter.IItem> implements ItemViewProvider<Item> {

    @Override  public View       getItemView(RecyclerView.ViewHolder holder) { return null; }
    @Override  public List<View> getItemViews(RecyclerView.ViewHolder holder) { return null; }

    public abstract void  bindView(View v, RecyclerView.ViewHolder holder);
}
