package app.fastadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Picks a view, or a list of views, from a view holder. */
public interface ItemViewProvider<Item extends com.mikepenz.fastadapter.IItem> {

    /**
     * The abstract item bases return null from both methods, so callers must accept null.
     */
    View        getItemView(RecyclerView.ViewHolder holder);

    List<? extends View> getItemViews(RecyclerView.ViewHolder holder);
}
