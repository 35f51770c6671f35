package app.fastadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Creates view holders for an adapter and prepares them for use. */
public interface ViewHolderFactory<Item extends core.AdapterItem> {
    RecyclerView.ViewHolder createViewHolder(core.RecyclerAdapter<Item> adapter, ViewGroup parent, int viewType);
    /**
     * Returns the holder to use; the default implementation returns the same holder it received.
     */
    RecyclerView.ViewHolder bindViewHolder  (core.RecyclerAdapter<Item> adapter, RecyclerView.ViewHolder holder);
}
