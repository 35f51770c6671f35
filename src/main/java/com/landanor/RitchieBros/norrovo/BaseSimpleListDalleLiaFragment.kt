/*
 * Base fragment for screens that show a list of results. The parent's onCreateView builds the
 * view, and then a new ItemListAdapter is attached to recyclerView with a vertical linear layout.
 * recyclerView is read right after that call returns, so it must be bound by then.
 */
package com.landanor.RitchieBros.norrovo

import com.landanor.RitchieBros.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listing.ItemListAdapter
import app.listing.ListItem2
import app.dalleLia.BaseDalleLiaFragment
import app.dalleLia.ResultListView
import butterknife.BindView

abstract class BaseSimpleListDalleLiaFragment : BaseDalleLiaFragment(), ResultListView {

    @BindView(R.id.recycler) lateinit var recyclerView: RecyclerView

    lateinit var adapter: ItemListAdapter

    override fun showItems(models: List<ListItem2>) {
        // The adapter is lateinit, so this throws if called before onCreateView has run.
        adapter.setItems(models.toMutableList())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        adapter = ItemListAdapter(requireContext())
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        return view
    }

}
