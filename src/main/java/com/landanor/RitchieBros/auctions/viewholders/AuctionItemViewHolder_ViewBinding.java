/*
 * Fills seven view fields of an AuctionItemViewHolder (card, texts, image and day/month labels)
 * from a row layout, and clears them on unbind. Each view is found by id in the source view and
 * cast to the field's type. unbind nulls the fields and the stored target, so a binding can be
 * cleared once.
 */
package com.landanor.RitchieBros.auctions.viewholders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class AuctionItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind is detected.
     */
    private AuctionItemViewHolder target;

    public AuctionItemViewHolder_ViewBinding(AuctionItemViewHolder target, View source) {
        this.target = target;
        // A missing id or a view of the wrong class makes the lookup throw, with the quoted field
        // description in the message, so layout and holder must stay in step.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cardView'", CardView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.auctionImage = Utils.findRequiredViewAsType(source, R.id.auction_image, "field 'auctionImage'", ImageView.class);
        target.currentMonthText = Utils.findRequiredViewAsType(source, R.id.current_month_text, "field 'currentMonthText'", TextView.class);
        target.currentDayText = Utils.findRequiredViewAsType(source, R.id.current_day_text, "field 'currentDayText'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AuctionItemViewHolder target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.cardView = null;
            target2.subtitle = null;
            target2.title = null;
            target2.date = null;
            target2.auctionImage = null;
            target2.currentMonthText = null;
            target2.currentDayText = null;
            return;
        }
        // Reached only when unbind runs a second time on the same binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
