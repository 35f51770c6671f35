/*
 * Base whose view lookups both return null. Subclasses implement onTouch, which receives the view,
 * the motion event, the position, the adapter and the item, and returns a boolean.
 */
package app.fastadapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AbstractTouchItem<Item extends com.mikepenz.fastadapter.IItem> implements ItemViewProvider<Item> {

    @Override
    public View getItemView(RecyclerView.ViewHolder holder) {
        return null;
    }
    @Override
    public List<View> getItemViews(RecyclerView.ViewHolder holder) {
        return null;
    }

    public abstract boolean onTouch(View v, MotionEvent ev, int position, com.mikepenz.fastadapter.FastAdapter<Item> adapter, Item item);
}
