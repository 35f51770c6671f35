package app.fastadapter;

import android.view.View;

public interface ClickListener<Item extends core.AdapterItem> {
    /**
     * Takes an ItemAdapter, while the abstract item bases take a RecyclerAdapter.
     */
    boolean onClick(View v, core.ItemAdapter<Item> adapter, Item item, int position);
}
