/*
 * A list item for one auction ring, rendered by RingViewHolder. The item carries the Ring, a
 * selection flag, the ring index and a bidding state string, set through the setters before the
 * list binds it. bindView passes those values to RingViewHolder.bind. bind fills the row from
 * static data on BiddingViewPlugin: askingPrices, soldAmounts, lotChoices and ringInfoUpdates are
 * keyed by the ring's eventId, and inventory is keyed by the current runname. The state string
 * picks how the price line is shown. The cta forwards to the row's click, and the lots button
 * broadcasts the ring index before opening the lot list fragment.
 */
package com.landanor.RitchieBros.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.fragments.BiddingLotListFragment;
import com.landanor.RitchieBros.models.bidding.Incoming.Attend;
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged;
import com.landanor.RitchieBros.models.bidding.Incoming.Ring;
import com.landanor.RitchieBros.models.bidding.Incoming.RingInfoUpdate;
import com.landanor.RitchieBros.models.bidding.Incoming.SetAskPriceLabel;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsState;
import com.landanor.RitchieBros.models.bidding.Incoming.SoldAmount;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.util.AppInitializer;
import com.landanor.RitchieBros.util.EmptinessChecksKt;

import app.di.EnvironmentConfig;
import app.di.ImageViewExtensions;
import bidding.StatusRegistry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class RingItem extends com.mikepenz.fastadapter.items.AbstractItem<RingItem, RingItem.RingViewHolder> {
    /**
     * Public and read in two ways: through getRing, and directly as item.ring when bind looks up
     * lot choices.
     */
    public Ring ring;
    private boolean selected;
    /**
     * Passed to the holder as its position, which feeds the 1-based content description and the
     * switchRingInfo broadcast extra.
     */
    private int ringIndex;
    /**
     * Starts empty. bind passes it to StatusRegistry.isBiddingInactive and to the price-state
     * switch, where an unknown or empty value hides only the price.
     */
    private String state = "";

    // item layout resource
    @Override
    public int getLayoutRes() {
        return 2131558834;
    }

    @Override
    public int getType() {
        // Uses the root view id as the view type, so every RingItem shares one holder type.
        return R.id.item_ring;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void bindView(RingViewHolder viewHolder, List<Object> payloads) {
        // The superclass bind runs first; the holder then gets the values set through the setters,
        // with ringIndex acting as its position.
        super.bindView(viewHolder, payloads);
        viewHolder.bind(this, ringIndex, selected, state);
    }

    public Ring getRing() {
        return ring;
    }

    @Override
    public RingViewHolder getViewHolder(View v) {
        return new RingViewHolder(v);
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setState(String _state) {
        state = _state;
    }

    public RingItem setRing(Ring ring) {
        this.ring = ring;
        return this;
    }

    public RingItem setRingIndex(int ringIndex) {
        this.ringIndex = ringIndex;
        return this;
    }

    public RingItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public static class RingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ring_number)
        TextView title;
        @BindView(R.id.ring_range)
        TextView range;
        @BindView(R.id.current_lot)
        TextView currentLot;
        @BindView(R.id.lotImage)
        ImageView lotImage;
        @BindView(R.id.price_present)
        TextView priceView;
        @BindView(R.id.choices_label)
        TextView choiceLabel;
        @BindView(R.id.item_ring)
        View rootView;
        @BindView(R.id.header)
        View header;
        @BindView(R.id.cta)
        TextView cta;
        @BindView(R.id.currently_selling)
        TextView currentlySelling;

        /**
         * Cached by bind; ring is also read by showAskPrice and showSoldState, so those must only
         * run after bind has set it.
         */
        private RingItem item;
        private Ring ring;
        /**
         * The ring index from the last bind; onViewLotsClick sends it as the switchRingInfo extra.
         */
        private int position;

        public RingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Builds the price line from the asking-price event for this ring's eventId, formatted
         * with the country of the first currency conversion of the current Attend. When showWinner
         * is true, a non-empty sold amount for the same event is shown instead of the ask price. A
         * missing ask price, or one with an empty raw value, shows a fixed string resource.
         */
        private void showAskPrice(Context context, boolean showWinner) {
            SetAskPriceLabel askingPricesEvent = BiddingViewPlugin.askingPrices.get(ring.eventId);
            if(askingPricesEvent != null && askingPricesEvent.rawAskPrice != null && !askingPricesEvent.rawAskPrice.isEmpty()) {
                Attend getAttend = BiddingViewPlugin.currentAttend;
                // Returning here also skips the visibility changes below, so the price views keep
                // their earlier text and visibility.
                if(getAttend == null) return;
                if(getAttend.currencyConversions == null || getAttend.currencyConversions.isEmpty()) return;

                if(showWinner) {
                    SoldAmount soldAmountsEvent = BiddingViewPlugin.soldAmounts.get(ring.eventId);
                    // The emptiness test uses rawSoldAmount, but the value shown is soldAmount.
                    if(soldAmountsEvent != null && !soldAmountsEvent.rawSoldAmount.isEmpty()) {
                        priceView.setText(context.getString(2132017275, soldAmountsEvent.soldAmount, BiddingViewPlugin.currentAttend.currencyConversions.get(0).country));
                    } else {
                        priceView.setText(context.getString(2132017275, askingPricesEvent.askPrice, BiddingViewPlugin.currentAttend.currencyConversions.get(0).country));
                    }
                } else {
                    priceView.setText(context.getString(2132017275, askingPricesEvent.askPrice, getAttend.currencyConversions.get(0).country));
                }
            } else {
                priceView.setText(2132018684);
            }

            if (priceView.getVisibility() == View.GONE) {
                priceView.setVisibility(View.VISIBLE);
            }

            if (currentlySelling.getVisibility() == View.GONE) {
                currentlySelling.setVisibility(View.VISIBLE);
            }

            // The choices label is revealed only when bind gave it text; bind clears it whenever
            // there are fewer than two choices.
            if (!StringUtils.equals(choiceLabel.getText(), "")) {
                if (choiceLabel.getVisibility() == View.GONE) {
                    choiceLabel.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Has three outcomes. A non-empty sold amount for this event shows an upper-cased fixed
         * string. Otherwise, when waitingForLiveBids is true, it shows the same string resource
         * that showAskPrice uses for a missing ask price. Otherwise it falls back to showAskPrice
         * without the sold-amount override.
         */
        private void showSoldState(Context context, boolean waitingForLiveBids) {
            SoldAmount soldAmountsEvent = BiddingViewPlugin.soldAmounts.get(ring.eventId);

            if (currentlySelling.getVisibility() == View.GONE) {
                currentlySelling.setVisibility(View.VISIBLE);
            }

            if (!StringUtils.equals(choiceLabel.getText(), "")) {
                if (choiceLabel.getVisibility() == View.GONE) {
                    choiceLabel.setVisibility(View.VISIBLE);
                }
            }

            if(soldAmountsEvent != null && !soldAmountsEvent.rawSoldAmount.isEmpty()) {
                priceView.setText(context.getString(2132018200).toUpperCase());
                priceView.setVisibility(View.VISIBLE);
            } else if(waitingForLiveBids) {
                priceView.setText(2132018684);
                priceView.setVisibility(View.VISIBLE);
            } else showAskPrice(context, false);
        }

        /**
         * Used for the suspended state. It only changes views that are currently visible, and it
         * leaves their text as it was.
         */
        private void hidePriceViews() {
            if(priceView.getVisibility() == View.VISIBLE) priceView.setVisibility(View.GONE);
            if(currentlySelling.getVisibility() == View.VISIBLE) currentlySelling.setVisibility(View.GONE);
            if(choiceLabel.getVisibility() == View.VISIBLE) choiceLabel.setVisibility(View.GONE);
        }

        public void clearLotImage() {
            ImageViewExtensions.clearImage(lotImage);
        }

        /**
         * Selection is applied to root, header, title and range first. When ring is null, only
         * those changes and the inactive-state hiding below are applied.
         */
        public void bind(RingItem item, int position, boolean selected, String state) {
            this.item = item;
            this.ring = item.getRing();
            this.position = position;
            rootView.setSelected(selected);
            header.setSelected(selected);
            title.setSelected(selected);
            range.setSelected(selected);
            final Context context = rootView.getContext();
            // An inactive bidding state hides the price area before the ring-specific steps run;
            // those steps may set it again.
            if (StatusRegistry.isBiddingInactive(state)) {
                AppInitializer.changeVisibility(currentlySelling, View.GONE);
                AppInitializer.changeVisibility(choiceLabel, View.GONE);
                // The price text is cleared only when changeVisibility returns true.
                if (AppInitializer.changeVisibility(priceView, View.GONE)) {
                    priceView.setText("");
                }
            }
            if (ring != null) {
                title.setText(context.getString(2132018129, ring.ringNumber));
                // Content description is 1-based, e.g. ringIndex 0 gives ring_number_1.
                title.setContentDescription("ring_number_" + (position + 1));
                range.setText(ring.lotDisplay);
                range.setVisibility(View.VISIBLE);

                // Lot choices are used only while BiddingViewPlugin.currentRing is set; otherwise
                // the label is cleared and hidden.
                SetChoiceLotsState setChoiceLotsState = BiddingViewPlugin.lotChoices.get(item.ring.eventId);
                if (setChoiceLotsState != null && BiddingViewPlugin.currentRing != null) {
                    List < SetChoiceLotsState.LotChoice > lotChoices = setChoiceLotsState.choiceLotsState;
                    int choicesMade = 0;
                    // Counts choices with an empty caption, e.g. captions "", "A", "" give
                    // choicesMade 2.
                    for (SetChoiceLotsState.LotChoice choice:lotChoices) {
                        if (choice.caption.isEmpty()) choicesMade++;
                    }
                    // The label shows only with two or more choices; zero or one choice clears and
                    // hides it.
                    if (lotChoices.isEmpty()) {
                        choiceLabel.setText("");
                        choiceLabel.setVisibility(View.GONE);
                    } else if (lotChoices.size() > 1) {
                        choiceLabel.setText(context.getString(2132017334, choicesMade));
                        choiceLabel.setVisibility(View.VISIBLE);
                    } else {
                        choiceLabel.setText("");
                        choiceLabel.setVisibility(View.GONE);
                    }
                } else {
                    choiceLabel.setText("");
                    choiceLabel.setVisibility(View.GONE);
                }

                // The live branch needs an eventId with a stored RingInfoUpdate and a ring that is
                // not completed. It returns early, so the reset steps at the end of bind do not
                // run.
                if (ring.eventId != null && BiddingViewPlugin.ringInfoUpdates.containsKey(ring.eventId) && !ring.ringCompleted) {
                    RingInfoUpdate ringInfoUpdate = BiddingViewPlugin.ringInfoUpdates.get(ring.eventId);
                    // Without both runname and short_desc, the lot text, selling line, price and
                    // image stay as they were, but the cta below is still shown.
                    if (ringInfoUpdate.runname != null && ringInfoUpdate.short_desc != null) {
                        currentLot.setText(ringInfoUpdate.short_desc);
                        currentLot.setContentDescription("lot_description");
                        if (setChoiceLotsState != null) {
                            ArrayList <SetChoiceLotsState.LotChoice> lotChoices = setChoiceLotsState.choiceLotsState;
                            // With several choices the selling line spans from the current runname
                            // to the last choice's lotNumber. For example, runname 101 with last
                            // lot 104 uses the two-value string, while runname 104 with last lot
                            // 104 uses the single-value one.
                            if (lotChoices.size() > 1) {
                                String currentRunname = ringInfoUpdate.runname;
                                String lastRunname = lotChoices.get(lotChoices.size() - 1).lotNumber;
                                if (currentRunname.equals(lastRunname)) {
                                    currentlySelling.setText(context.getString(2132017430, currentRunname));
                                } else {
                                    currentlySelling.setText(context.getString(2132017431, currentRunname, lastRunname));
                                }
                            } else {
                                currentlySelling.setText(context.getString(2132017430, ringInfoUpdate.runname));
                            }
                        } else {
                            currentlySelling.setText(context.getString(2132017430, ringInfoUpdate.runname));
                        }

                        if (currentlySelling.getVisibility() == View.GONE) {
                            currentlySelling.setVisibility(View.VISIBLE);
                        }

                        // askState shows the ask price; openOfferState lets a sold amount replace
                        // it. soldState and waitingState go through showSoldState, and
                        // suspendedState hides all three price views. Any other value hides only
                        // the price, and a null state leaves the price untouched.
                        if (state != null) {
                            switch (state) {
                                case "askState":
                                   showAskPrice(context,false);
                                   break;
                                case "openOfferState" :
                                    showAskPrice(context, true);
                                    break;
                                case "soldState":
                                    showSoldState(context, false);
                                    break;
                                case "waitingState":
                                    priceView.setText(2132018684);
                                    // Guest mode counts as waiting for live bids, so a guest with
                                    // no sold amount sees the fixed waiting text instead of the
                                    // ask price.
                                    showSoldState(context, BiddingViewPlugin.isGuestMode());
                                    break;
                                case "suspendedState":
                                    hidePriceViews();
                                    break;
                                default:
                                    priceView.setVisibility(View.GONE);
                                    break;
                            }
                        }
                        // The image comes from the inventory entry keyed by runname; a missing
                        // entry or an image1 without text shows a fixed drawable.
                        CurrentLotChanged.Inventory lotInventory = BiddingViewPlugin.inventory.get(ringInfoUpdate.runname);
                        if (lotInventory != null) {
                            if (EmptinessChecksKt.hasText(lotInventory.image1)) {
                                String noScheme = EnvironmentConfig.normalizeUrl(lotInventory.image1);
                                ImageViewExtensions.loadUrl(lotImage, noScheme);
                            } else {
                                lotImage.setImageResource(2131230948);
                            }
                        } else {
                            lotImage.setImageResource(2131230948);
                        }
                    }
                    // The cta shows the ring number and is shown only on this live path.
                    cta.setText(context.getString(2132017513, ring.ringNumber));
                    cta.setVisibility(View.VISIBLE);
                    return;
                } else if (ring.ringCompleted) {
                    range.setVisibility(View.GONE);
                    currentlySelling.setVisibility(View.GONE);
                    choiceLabel.setVisibility(View.GONE);
                    currentLot.setText(context.getString(2132017299));
                } else if (ring.startUtc != null) {
                    // startUtc is parsed as epoch milliseconds and shown as 12-hour local time;
                    // e.g. "3600000" shows 01:00 AM when the default zone is UTC. A non-numeric
                    // value throws NumberFormatException.
                    currentLot.setText(context.getString(2132018128, new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(Long.parseLong(ring.startUtc)))));
                    currentLot.setContentDescription("ring_start_time");
                } else {
                    currentLot.setText(context.getString(2132017298));
                }
                // Each non-live path with a ring ends here: price hidden, fixed placeholder image,
                // cta hidden.
                priceView.setVisibility(View.GONE);
                lotImage.setImageResource(2131230948);
                cta.setVisibility(View.GONE);
            }
        }

        @OnClick(R.id.cta)
        public void onCtaClick(View v) {
            // Runs the row view's own click listener, so a cta tap is handled like a tap on the
            // row.
            itemView.callOnClick();
        }

        @OnClick(R.id.view_ring_lots_button)
        public void onViewLotsClick(View v) {
            // The broadcast is delivered synchronously, so receivers see the new ring index before
            // the fragment transaction is committed.
            Intent intent = new Intent("switchRingNotification");
            intent.putExtra("switchRingInfo", position);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(v.getContext()).sendBroadcastSync(intent);
            // The row's context must be a MainActivity; any other context makes this cast throw
            // ClassCastException.
            MainActivity activity = (MainActivity) itemView.getContext();
            // The back stack entry named LotListRequest lets Back return from the lot list to the
            // ring list.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.auction_fragment_placeholder, new BiddingLotListFragment()).addToBackStack("LotListRequest").commit();
        }
    }
}
