package app.fastadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Creates view holders for an adapter and prepares them for use. */
public interface ViewHolderFactory<Item extends com.mikepenz.fastadapter.IItem> {
    RecyclerView.ViewHolder createViewHolder(com.mikepenz.fastadapter.FastAdapter<Item> adapter, ViewGroup parent, int viewType);
    /**
     * Returns the holder to use; the default implementation returns the same holder it received.
     */
    RecyclerView.ViewHolder bindViewHolder  (com.mikepenz.fastadapter.FastAdapter<Item> adapter, RecyclerView.ViewHolder holder);
}
