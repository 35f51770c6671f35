/*
 * Assigns BaseListFragment's five bound views from a layout root and nulls them on unbind;
 * BaseListFragment gets it from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.landanor.RitchieBros.common.list;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.search.view.WorkingSwipeRefreshLayout;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    @UiThread
    public BaseListFragment_ViewBinding(BaseListFragment baseListFragment, View source) {
        this.target = baseListFragment;
        baseListFragment.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", RecyclerView.class);
        baseListFragment.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        baseListFragment.extraDetailsView = Utils.findRequiredViewAsType(source, R.id.extra_details_view, "field 'extraDetailsView'", ViewGroup.class);
        baseListFragment.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.search_result_swipe_refresh, "field 'swipeRefreshLayout'", WorkingSwipeRefreshLayout.class);
        baseListFragment.backgroundTransparentView = Utils.findRequiredView(source, R.id.backgroundTransparentView, "field 'backgroundTransparentView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseListFragment fragment = this.target;
        // A second unbind throws; afterwards the fragment's view fields stay null until the next
        // bind.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        fragment.listView = null;
        fragment.progressBar = null;
        fragment.extraDetailsView = null;
        fragment.swipeRefreshLayout = null;
        fragment.backgroundTransparentView = null;
    }
}
