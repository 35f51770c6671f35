/*
 * Wires BiddingBarView's annotated fields to child views of a source view through ButterKnife's
 * required-view lookups, which fail when an id is missing or has the wrong type. ButterKnife.bind
 * finds this class by the target's class name plus "_ViewBinding" and calls the (target, source)
 * constructor. unbind nulls the same eleven fields once.
 */
package com.landanor.RitchieBros.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class BiddingBarView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null to mark the bindings as cleared.
     */
    private BiddingBarView target;

    public BiddingBarView_ViewBinding(BiddingBarView target, View source) {
        this.target = target;

        // The string argument names the field in the error that a failed lookup raises.
        target.biddingBarTitle = butterknife.internal.Utils.
                findRequiredViewAsType(source, R.id.bidding_bar_title, "field 'biddingBarTitle'", TextView.class);
        target.biddingBarDetails = butterknife.internal.Utils.
                findRequiredViewAsType(source, R.id.bidding_details, "field 'biddingBarDetails'", BiddingBarDetailsTextView.class);
        target.biddingBarRTMPImage = butterknife.internal.Utils.
                findRequiredViewAsType(source, R.id.bidding_bar_image, "field 'biddingBarRTMPImage'", AppCompatImageView.class);
        target.rTMPProgress = butterknife.internal.Utils.
                findRequiredViewAsType(source, R.id.progress_bar, "field 'rTMPProgress'", ProgressBar.class);
        target.biddingArrow = butterknife.internal.Utils.
                findRequiredViewAsType(source, R.id.arrow, "field 'biddingArrow'", ImageView.class);
        target.navIcon = butterknife.internal.Utils.
                findRequiredViewAsType(source, R.id.nav, "field 'navIcon'", AppCompatImageView.class);
        // The untyped lookup is used because shadowDown is a plain View; BiddingBarView also reads
        // this same R.id.collapsed view into collapsedIndicator.
        target.shadowDown = butterknife.internal.Utils.
                findRequiredView(source, R.id.collapsed, "field 'shadowDown'");
        target.contextIcon = butterknife.internal.Utils.
                findRequiredViewAsType(source, R.id.context_icon, "field 'contextIcon'", ImageView.class);
        target.audioContainer = butterknife.internal.Utils.
                findRequiredViewAsType(source, R.id.bid_audio_container, "field 'audioContainer'", FrameLayout.class);
        target.exitAuction = butterknife.internal.Utils.
                findRequiredViewAsType(source, R.id.leave, "field 'exitAuction'", AppCompatImageView.class);
        target.biddingConnectivityView = butterknife.internal.Utils.
                findRequiredViewAsType(source, R.id.connectivity_view, "field 'biddingConnectivityView'", BiddingConnectivityView.class);
    }

    @Override
    public void unbind() {
        BiddingBarView target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.biddingBarTitle = null;
        target.biddingBarDetails = null;
        target.biddingBarRTMPImage = null;
        target.rTMPProgress = null;
        target.biddingArrow = null;
        target.navIcon = null;
        target.shadowDown = null;
        target.contextIcon = null;
        target.audioContainer = null;
        target.exitAuction = null;
        target.biddingConnectivityView = null;
    }
}
