package app.fastadapter;

import core.TagIds;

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

        // Binding is skipped entirely unless the view carries its owning adapter under adapterTag.
        Object ownerTag = holder.itemView.getTag(TagIds.adapterTag);
        if (!(ownerTag instanceof core.RecyclerAdapter)) return;

        // This is an unchecked cast because generic types are erased, so any RecyclerAdapter tag
        // passes.
        core.RecyclerAdapter<core.AdapterItem> adapter = (core.RecyclerAdapter<core.AdapterItem>) ownerTag;
        core.AdapterItem item = adapter.getItem(position);
        // If there is no item at this position, nothing is bound and any earlier itemTag stays in
        // place.
        if (item == null)   return;

        // The item binds before the holder, so the holder sees views the item has already filled.
        item.bindView(holder, payloads);

        if (holder instanceof core.RecyclerAdapter.ItemViewHolder) {

            core.RecyclerAdapter.ItemViewHolder vh =
                    (core.RecyclerAdapter.ItemViewHolder) holder;
            vh.bindView(item, payloads);
        }

        // The tag is set last; onFailedToRecycle reads the item back from itemTag.
        holder.itemView.setTag(TagIds.itemTag, item);
    }

    @Override
    public boolean onFailedToRecycle(RecyclerView.ViewHolder holder,
                                     int position) {

        // A view that was never bound has no tag, so it yields null and reports the failure as
        // unhandled.
        core.AdapterItem item = (core.AdapterItem) holder.itemView.getTag(TagIds.itemTag);
        if (item == null)   return false;

        boolean eventConsumed = item.failedToRecycle(holder);

        if (holder instanceof core.RecyclerAdapter.ItemViewHolder) {
            core.RecyclerAdapter.ItemViewHolder vh =
                    (core.RecyclerAdapter.ItemViewHolder) holder;
            // The holder is only asked when the item did not handle it.
            eventConsumed = eventConsumed || vh.failedToRecycle(item);
        }

        return eventConsumed;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder,
                               int position) {

        core.AdapterItem item  = core.RecyclerAdapter.getHolderItem(holder);
        if (item != null) {

            item.unbindView(holder);
            if (holder instanceof core.RecyclerAdapter.ItemViewHolder) {
                core.RecyclerAdapter.ItemViewHolder vh =
                        (core.RecyclerAdapter.ItemViewHolder) holder;
                vh.unbindView(item);
            }

            // Both tags are cleared, so the next onBind returns early unless adapterTag is set
            // again.
            holder.itemView.setTag(TagIds.itemTag, null);
            holder.itemView.setTag(TagIds.adapterTag, null);

        } else {
            // Without an item the view is only logged, and no unbind callbacks run.
            Log.e("FastAdapter",
                    "The bindView method of this item should set " +
                            "the `Tag` on its itemView (https://code.example/fastadapter/FastAdapter/blob/develop/library-core/src/main/java/com/example/fastadapter/items/AbstractItem.java#L189)");
        }
    }

    @Override
    public void onViewDetached(RecyclerView.ViewHolder holder,
                               int position) {

        core.AdapterItem item  = core.RecyclerAdapter.getHolderItem(holder);
        if (item != null) {

            item.detachFromWindow(holder);
            if (holder instanceof core.RecyclerAdapter.ItemViewHolder) {
                core.RecyclerAdapter.ItemViewHolder vh =
                        (core.RecyclerAdapter.ItemViewHolder) holder;
                vh.detachFromWindow(item);
            }
        }
    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder,
                               int position) {

        // Unlike recycle and detach, attach looks the item up by position.
        core.AdapterItem item  = core.RecyclerAdapter.getHolderItemAt(holder,
                position);
        if (item != null) {

            // An item or holder class lacking attachToWindow at runtime throws
            // AbstractMethodError; it is logged and the holder call is skipped.
            try {
                item.attachToWindow(holder);
                if (holder instanceof core.RecyclerAdapter.ItemViewHolder) {
                    core.RecyclerAdapter.ItemViewHolder vh =
                            (core.RecyclerAdapter.ItemViewHolder) holder;
                    vh.attachToWindow(item);
                }

            } catch (AbstractMethodError e) {
                Log.e("FastAdapter", e.toString());
            }
        }
    }
}
