package app.fastadapter;

import android.view.View;

public interface LongClickListener<Item extends core.AdapterItem> {
    /**
     * Same shape as ClickListener, but for long presses on an item.
     */
    boolean onLongClick(View v, core.ItemAdapter<Item> adapter, Item item, int position);
}
