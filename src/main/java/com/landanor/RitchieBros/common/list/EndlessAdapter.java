/*
 * Recycler adapter for an appendable list with at most one footer row after the items, shown while
 * the next page loads or after a load error. loadState decides whether the footer exists and which
 * view it uses, and enum ordinals serve as view types. Subclasses create and bind item rows; this
 * class builds only the footer holders and gives the error row the retry listener.
 */
package com.landanor.RitchieBros.common.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.RitchieBros.R;

import java.util.ArrayList;
import java.util.List;

public abstract class EndlessAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ordinals are the view type ids (ITEM 0, LOADING 1, ERROR 2), so reordering the constants
     * changes the view types.
     */
    public enum LoadState {
        ITEM,
        LOADING,
        ERROR,
        HEADER,
        NONE
    }

    public static class ErrorViewHolder extends RecyclerView.ViewHolder {
        public ErrorViewHolder(final View focalView) {
            super(focalView);
            ButterKnife.bind(this, focalView);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.loadingItemContainer) RelativeLayout loadingItemContainer;

        public LoadingViewHolder(final View focalView) {
            super(focalView);
            ButterKnife.bind(this, focalView);
        }

        public void showLoadingView() {
            loadingItemContainer.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener clickListener;
    protected LoadState loadState;
    protected List<T> items;

    public EndlessAdapter() {
        loadState = LoadState.NONE;
        items = new ArrayList<>();
    }

    /**
     * Appends in place and notifies from the old size: with 10 items, adding 5 inserts rows 10 to
     * 14.
     */
    public void addItems(final List<T> items) {
        final int count = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(count, items.size());
    }

    /**
     * Returns null for any view type other than LOADING or ERROR, so item rows must be created
     * elsewhere.
     */
    public RecyclerView.ViewHolder onCreateViewHolder2(final ViewGroup viewGroup, int viewType) {
        final View rootView;
        if (viewType == LoadState.LOADING.ordinal()) {
            rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_load_more, viewGroup, false);
            return new LoadingViewHolder(rootView);
        }
        else if (viewType == LoadState.ERROR.ordinal()) {
            rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_load_error, viewGroup, false);
            return new ErrorViewHolder(rootView);
        }
        return null;
    }

    public List<T> getItems() {
        return items;
    }

    public boolean isLoadingOrErrorView(final RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof LoadingViewHolder || viewHolder instanceof ErrorViewHolder;
    }

    public void setRetryClickListener(final View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setLoadState(final LoadState loadState) {
        this.loadState = loadState;
    }

    @Override
    public int getItemCount() {
        // Only LOADING and ERROR add the footer; ITEM, HEADER and NONE count items only. 10 items
        // in LOADING give 11 rows.
        switch (loadState) {
            case LOADING:
            case ERROR:
                return items.size() + 1;
            default:
                return items.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() is the footer; any state but LOADING there gives the error type.
        if (position == items.size()) {
            return loadState == LoadState.LOADING ? LoadState.LOADING.ordinal() : LoadState.ERROR.ordinal();
        }
        return LoadState.ITEM.ordinal();
    }

    public void setItems(final List<T> newItems, final boolean hasMoreItems) {
        // Keeps the caller's list itself, so later changes to it show up here; hasMoreItems true
        // adds a loading footer.
        items = newItems;
        setLoadState(hasMoreItems ? LoadState.LOADING : LoadState.NONE);
        notifyDataSetChanged();
    }

    /**
     * Only footer rows are handled here; item rows are left to subclasses.
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int index) {
         if (viewHolder instanceof LoadingViewHolder) {
             ((LoadingViewHolder) viewHolder).showLoadingView();
         }

         if (viewHolder instanceof ErrorViewHolder) {
             // Set on every bind so a recycled error row always has the current retry listener.
             viewHolder.itemView.setOnClickListener(clickListener);
         }
    }
}
