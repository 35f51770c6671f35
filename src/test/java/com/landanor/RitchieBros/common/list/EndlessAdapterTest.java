/*
 * Checks that an EndlessAdapter holding two rows reports a further page of three as one insertion
 * after them; an observer records each insert or change notice as text for comparison.
 */
package com.landanor.RitchieBros.common.list;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5 paging: a further page of results reaches the list as rows inserted after those it shows. */
@RunWith(RobolectricTestRunner.class)
public class EndlessAdapterTest {

    @Test
    public void aFurtherPageIsInsertedAfterTheRowsShown() {
        EndlessAdapter<String> adapter = new EndlessAdapter<String>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return onCreateViewHolder2(parent, type);
            }
        };
        // The observer is registered only after this, so the first page's notices are not
        // recorded.
        adapter.setItems(new ArrayList<>(List.of("a", "b")), true);
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { told.add("inserted " + start + "+" + count); }
            // Changes are recorded too, so any extra change notice fails the assertion.
            @Override public void onItemRangeChanged(int start, int count) { told.add("changed " + start + "+" + count); }
        });

        adapter.addItems(List.of("c", "d", "e"));
        // Two rows shown plus three added gives one insertion starting at position 2 with count 3.
        assertEquals(List.of("inserted 2+3"), told);
    }
}
