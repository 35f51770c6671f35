package app.fastadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Default implementation that creates a holder from the adapter's
 * item for the view type and binds the adapter's event hooks to it.
 */
public class DefaultViewHolderFactory<Item extends com.mikepenz.fastadapter.IItem>
        implements ViewHolderFactory<Item> {

    @Override
    public RecyclerView.ViewHolder
    createViewHolder(com.mikepenz.fastadapter.FastAdapter<Item> adapter,
                     ViewGroup parent,
                     int viewType) {

        // If no item maps to this view type and null comes back, the next line throws
        // NullPointerException.
        Item item = adapter.getTypeInstance(viewType);
        return item.getViewHolder(parent);
    }

    @Override
    public RecyclerView.ViewHolder
    bindViewHolder(com.mikepenz.fastadapter.FastAdapter<Item> adapter,
                   RecyclerView.ViewHolder holder) {
        // The adapter's event hooks are attached to this holder, and the same holder is returned.
        com.mikepenz.fastadapter.utils.EventHookUtil.bind(holder, adapter.getEventHooks());
        return holder;
    }
}
