/*
 * Declares five holder lifecycle hooks, each given the holder and the adapter position. Only
 * onBind also receives payloads, and only onFailedToRecycle returns a result.
 */
package app.fastadapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface ItemEventListener {
    void    onBind(RecyclerView.ViewHolder holder, int position, List<Object> payloads);
    void    onViewRecycled(RecyclerView.ViewHolder holder, int position);
    boolean onFailedToRecycle(RecyclerView.ViewHolder holder, int position);
    void    onViewAttached(RecyclerView.ViewHolder holder, int position);
    void    onViewDetached(RecyclerView.ViewHolder holder, int position);
}
