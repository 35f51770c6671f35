/*
 * Binds the sixteen views of an auction header row to an AuctionHeroImageViewHolder. They are
 * containers, title and date texts, a rounded image with two gradient overlays, two buttons, a
 * terms text, a status text, a progress bar, a more-information popdown and an additional event
 * name. Every lookup is required, so the row layout must contain all sixteen ids with matching
 * types, or construction throws IllegalStateException. unbind clears the same sixteen fields.
 */
package com.landanor.RitchieBros.search.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView;
import com.landanor.RitchieBros.widget.MoreInformationCardWidget;

public final class AuctionHeroImageViewHolder_ViewBinding implements Unbinder {
    private AuctionHeroImageViewHolder target;

    public AuctionHeroImageViewHolder_ViewBinding(AuctionHeroImageViewHolder target, View source) {
        this.target = target;

        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
        target.titleContainer = Utils.findRequiredViewAsType(source, R.id.auction_title_container, "field 'titleContainer'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.auction_title, "field 'title'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        // The image must be the app's FixedRatioRoundedImageView at auction_image, not a plain
        // ImageView.
        target.image = Utils.findRequiredViewAsType(source, R.id.auction_image, "field 'image'", FixedRatioRoundedImageView.class);
        target.imageGradient = Utils.findRequiredViewAsType(source, R.id.gradient, "field 'imageGradient'", ImageView.class);
        // The two gradient overlays are separate ids, and both must exist in the layout.
        target.imageGradientWithNotes = Utils.findRequiredViewAsType(source, R.id.gradientWithNotes, "field 'imageGradientWithNotes'", ImageView.class);
        target.titleChevronContainer = Utils.findRequiredViewAsType(source, R.id.auction_title_chevron_container, "field 'titleChevronContainer'", RelativeLayout.class);
        target.auctionHeaderStatusContainer = Utils.findRequiredViewAsType(source, R.id.auctionHeaderStatusContainer, "field 'auctionHeaderStatusContainer'", RelativeLayout.class);
        target.bidLiveButton = Utils.findRequiredViewAsType(source, R.id.bidLiveButton, "field 'bidLiveButton'", Button.class);
        target.enterTALButton = Utils.findRequiredViewAsType(source, R.id.enterTALButton, "field 'enterTALButton'", Button.class);
        target.termsAndConditionsTV = Utils.findRequiredViewAsType(source, R.id.termsAndConditionsTV, "field 'termsAndConditionsTV'", TextView.class);
        // The field is auctionStatus but the id is auctionHeaderStatus, and only the id has to
        // match the layout.
        target.auctionStatus = Utils.findRequiredViewAsType(source, R.id.auctionHeaderStatus, "field 'auctionStatus'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // moreInfoPopdown is a MoreInformationCardWidget found at R.id.popdown.
        target.moreInfoPopdown = Utils.findRequiredViewAsType(source, R.id.popdown, "field 'moreInfoPopdown'", MoreInformationCardWidget.class);
        target.auctionEventAdditionalName = Utils.findRequiredViewAsType(source, R.id.auction_event_additional_name, "field 'auctionEventAdditionalName'", TextView.class);
    }

    @Override
    public void unbind() {
        AuctionHeroImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes a second unbind throw before any field is
        // nulled.
        this.target = null;

        target.container = null;
        target.titleContainer = null;
        target.title = null;
        target.date = null;
        target.image = null;
        target.imageGradient = null;
        target.imageGradientWithNotes = null;
        target.titleChevronContainer = null;
        target.auctionHeaderStatusContainer = null;
        target.bidLiveButton = null;
        target.enterTALButton = null;
        target.termsAndConditionsTV = null;
        target.auctionStatus = null;
        target.progressBar = null;
        target.moreInfoPopdown = null;
        target.auctionEventAdditionalName = null;
    }
}
