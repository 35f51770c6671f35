/*
 * Routes RecyclerView holder lifecycle events to the item shown in a holder and, when the holder
 * is a FastAdapter.ViewHolder, to the holder as well, always item first. State lives in two
 * itemView tags. onBind stores the item under fastadapter_item, onFailedToRecycle reads that tag,
 * and onViewRecycled clears both it and the adapter tag. The adapter tag must already be set when
 * onBind runs, or nothing is bound.
 */
package app.fastadapter;

import com.mikepenz.fastadapter.R;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Central dispatcher for adapter lifecycle callbacks.
 */
public class ItemEventDispatcher implements ItemEventListener {

    @Override
    public void onBind(RecyclerView.ViewHolder holder,
                       int position,
                       List<Object> payloads) {

        // The owning adapter comes from the itemView tag. If that tag is absent or of another
        // type, the whole bind is skipped, including the item tag set at the end.
        Object ownerTag = holder.itemView.getTag(R.id.fastadapter_item_adapter);
        if (!(ownerTag instanceof com.mikepenz.fastadapter.FastAdapter)) return;

        com.mikepenz.fastadapter.FastAdapter<com.mikepenz.fastadapter.IItem> adapter = (com.mikepenz.fastadapter.FastAdapter<com.mikepenz.fastadapter.IItem>) ownerTag;
        // A null item at this position ends the bind before any bind call.
        com.mikepenz.fastadapter.IItem item = adapter.getItem(position);
        if (item == null)   return;

        item.bindView(holder, payloads);

        if (holder instanceof com.mikepenz.fastadapter.FastAdapter.ViewHolder) {

            com.mikepenz.fastadapter.FastAdapter.ViewHolder vh =
                    (com.mikepenz.fastadapter.FastAdapter.ViewHolder) holder;
            vh.bindView(item, payloads);
        }

        // The tag is set last, so the item is recorded only after both bind calls return without
        // throwing.
        holder.itemView.setTag(R.id.fastadapter_item, item);
    }

    @Override
    public boolean onFailedToRecycle(RecyclerView.ViewHolder holder,
                                     int position) {

        // Relies on the tag written by onBind. With no tag the answer is false, and a tag of
        // another type throws ClassCastException here.
        com.mikepenz.fastadapter.IItem item = (com.mikepenz.fastadapter.IItem) holder.itemView.getTag(R.id.fastadapter_item);
        if (item == null)   return false;

        boolean eventConsumed = item.failedToRecycle(holder);

        if (holder instanceof com.mikepenz.fastadapter.FastAdapter.ViewHolder) {
            com.mikepenz.fastadapter.FastAdapter.ViewHolder vh =
                    (com.mikepenz.fastadapter.FastAdapter.ViewHolder) holder;
            // The holder is only asked when the item did not handle it.
            eventConsumed = eventConsumed || vh.failedToRecycle(item);
        }

        return eventConsumed;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder,
                               int position) {

        // The position argument is not used; the item comes from FastAdapter's tag lookup on the
        // holder.
        com.mikepenz.fastadapter.IItem item  = com.mikepenz.fastadapter.FastAdapter.getHolderAdapterItemTag(holder);
        if (item != null) {

            item.unbindView(holder);
            if (holder instanceof com.mikepenz.fastadapter.FastAdapter.ViewHolder) {
                com.mikepenz.fastadapter.FastAdapter.ViewHolder vh =
                        (com.mikepenz.fastadapter.FastAdapter.ViewHolder) holder;
                vh.unbindView(item);
            }

            // Both tags are cleared after unbinding, so a recycled holder has no adapter tag and
            // onBind skips it until that tag is set again.
            holder.itemView.setTag(R.id.fastadapter_item, null);
            holder.itemView.setTag(R.id.fastadapter_item_adapter, null);

        } else {
            // With no item found, nothing is unbound and the tags stay as they are; only an error
            // is logged.
            Log.e("FastAdapter",
                    "The bindView method of this item should set " +
                            "the `Tag` on its itemView (https://code.example/fastadapter/FastAdapter/blob/develop/library-core/src/main/java/com/example/fastadapter/items/AbstractItem.java#L189)");
        }
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder,
                               int position) {

        // Same item-then-holder order as recycling, but the tags are kept and a missing item is
        // ignored without logging.
        com.mikepenz.fastadapter.IItem item  = com.mikepenz.fastadapter.FastAdapter.getHolderAdapterItemTag(holder);
        if (item != null) {

            item.detachFromWindow(holder);
            if (holder instanceof com.mikepenz.fastadapter.FastAdapter.ViewHolder) {
                com.mikepenz.fastadapter.FastAdapter.ViewHolder vh =
                        (com.mikepenz.fastadapter.FastAdapter.ViewHolder) holder;
                vh.detachFromWindow(item);
            }
        }
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder,
                               int position) {

        // Unlike the other hooks, this lookup also receives the position.
        com.mikepenz.fastadapter.IItem item  = com.mikepenz.fastadapter.FastAdapter.getHolderAdapterItem(holder,
                position);
        if (item != null) {

            // An AbstractMethodError from either call is logged and swallowed. If the item call
            // throws, the holder call is skipped.
            try {
                item.attachToWindow(holder);
                if (holder instanceof com.mikepenz.fastadapter.FastAdapter.ViewHolder) {
                    com.mikepenz.fastadapter.FastAdapter.ViewHolder vh =
                            (com.mikepenz.fastadapter.FastAdapter.ViewHolder) holder;
                    vh.attachToWindow(item);
                }

            } catch (AbstractMethodError e) {
                Log.e("FastAdapter", e.toString());
            }
        }
    }
}
