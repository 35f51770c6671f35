/*
 * Lays out a 500 by 1000 pixel RecyclerView of 48 rows, each 100 pixels high, with a
 * PagingScrollListener whose onLoadMore records the page asked for. Scrolling to the end and then
 * further must record page 2 exactly once.
 */
package app.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J5 paging rule: a list holding the first page (48 rows) asks for page 2 when scrolled to its end, once until it grows. */
@RunWith(RobolectricTestRunner.class)
public class PagingScrollListenerTest {

    @Test
    public void theFirstPageScrolledToItsEndAsksForPageTwo() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager rows = new LinearLayoutManager(context);
        list.setLayoutManager(rows);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(context);
                // Fixed 100-pixel rows make the content 48 × 100 = 4800 pixels tall.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 48; }
        });
        List<Integer> asked = new ArrayList<>();
        // The first argument is a supplier that always returns true.
        list.addOnScrollListener(new PagingScrollListener(() -> true, rows) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                asked.add(page);
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // Layout must happen before scrolling, or scrollBy has no laid-out rows to move.
        list.layout(0, 0, 500, 1000);

        // The furthest the list can scroll is 4800 − 1000 = 3800, so 4000 reaches the last row.
        list.scrollBy(0, 4000);
        list.scrollBy(0, 100);
        // The extra 100-pixel scroll at the end adds no second request, so only page 2 is
        // recorded.
        assertEquals(List.of(2), asked);
    }
}
