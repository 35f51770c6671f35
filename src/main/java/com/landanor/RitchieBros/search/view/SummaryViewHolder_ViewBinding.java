/*
 * Binds the search results summary header onto a SummaryViewHolder and nulls it on unbind. It
 * consists of a result summary text, a filter container LinearLayout and a filter count text.
 */
package com.landanor.RitchieBros.search.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class SummaryViewHolder_ViewBinding implements Unbinder {
    private SummaryViewHolder target;

    public SummaryViewHolder_ViewBinding(SummaryViewHolder target, View source) {
        this.target = target;

        target.summaryResultView = Utils.findRequiredViewAsType(source, R.id.summary_of_results, "field 'summaryResultView'", TextView.class);
        // filterContainerViewHolder receives the LinearLayout at R.id.filter_container.
        target.filterContainerViewHolder = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filterContainerViewHolder'", LinearLayout.class);
        // The field filterCountView is bound to R.id.filter_text.
        target.filterCountView = Utils.findRequiredViewAsType(source, R.id.filter_text, "field 'filterCountView'", TextView.class);
    }

    @Override
    public void unbind() {
        SummaryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind throws here.
        this.target = null;

        target.summaryResultView = null;
        target.filterContainerViewHolder = null;
        target.filterCountView = null;
    }
}
