/*
 * List item type for auction lots whose view holder fills one row from a
 * CurrentLotChanged.Inventory. bind writes the description and lot number, then picks one status
 * presentation. It loads image1 through Glide with a shared rounded placeholder and wires the
 * details button. The button sends a local broadcast with showLotDetailsAction and the lot's asset
 * GUID. The class is abstract, leaving layout, type and holder creation to subclasses.
 */
package com.landanor.RitchieBros.views;

import app.auth.AnalyticsTracker;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.di.EnvironmentConfig;

import com.mikepenz.fastadapter.items.AbstractItem;

import placeholder.DefaultPlaceholderProvider;
import placeholder.PlaceholderProvider;
import placeholder.RoundedPlaceholderDrawable;

import imageloading.GlideRequestListeners;

public abstract class LotItem extends AbstractItem<LotItem, LotItem.LotViewHolder> {
    /**
     * Public and not final. A receiver must register for this same action string, and reassigning
     * it changes what later clicks send.
     */
    public static String showLotDetailsAction = "showLotDetailsNotification";
    /**
     * Shared by every row. Each createPlaceholderDrawable call builds a new rounded drawable with
     * corner ratio 0.5.
     */
    private static final PlaceholderProvider placeholder =
        new DefaultPlaceholderProvider(R.color.common_gray_lightest, R.drawable.ic_box_15x11) {
            @Override
            public Drawable createPlaceholderDrawable(Resources resources) {
                return new RoundedPlaceholderDrawable(resources, getSize(), R.color.common_gray_lightest)
                    .withCornerRatio(0.5f);
            }
        };

    static PlaceholderProvider getPlaceholder() {
        return placeholder;
    }

    public static class LotViewHolder extends RecyclerView.ViewHolder {
        /**
         * sendDetailsBroadcast sends nothing while this is null; bind leaves it untouched.
         */
        public String assetGuid;
        public AnalyticsTracker item;

        @BindView(R.id.current_lot) TextView currentLot;
        @BindView(R.id.current_lot_number) TextView currentLotNumber;
        @BindView(R.id.lot_image) ImageView lotImage;
        @BindView(R.id.selling_status_view) TextView sellingStatusView;
        @BindView(R.id.cone_view) AppCompatImageView coneView;
        @BindView(R.id.details_button) View detailsButton;
        @BindView(R.id.lot_meter_view) TextView lotMeterView;
        @BindView(R.id.lot_serial_view) TextView lotSerialView;

        /**
         * The inventory from the most recent bind call.
         */
        CurrentLotChanged.Inventory inventory;

        public LotViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(CurrentLotChanged.Inventory inventory, boolean animate) {
            this.inventory = inventory;
            // The row's context must be an Activity, or the cast throws. It supplies the strings,
            // Glide's lifecycle and the broadcast manager.
            final Activity activity = (Activity) itemView.getContext();

            currentLot.setText(inventory.short_desc);
            currentLotNumber.setText(activity.getString(R.string.list_lot_number, inventory.runname));

            // Precedence is sold amount, then display status, then meter and serial. The status
            // branch hides the meter and serial views.
            if (inventory.winamt != null && !inventory.winamt.isEmpty()) {
                // The country suffix is best effort: a missing attend or an empty conversion list
                // throws and is swallowed, leaving no suffix. Example: winamt "1000" with country
                // "US" formats "1000 US" into lot_status_sold, and the result is uppercased.
                String countryCode = "";
                try {
                    countryCode = " " + BiddingViewPlugin.currentAttend.currencyConversions.get(0).country;
                } catch (Exception ignored) {
                }
                sellingStatusView.setText(activity.getString(R.string.lot_status_sold, inventory.winamt + countryCode).toUpperCase());
                sellingStatusView.setVisibility(View.VISIBLE);
                coneView.setVisibility(View.VISIBLE);
                lotMeterView.setVisibility(View.GONE);
                lotSerialView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(inventory.itemDisplayStatus)) {
                sellingStatusView.setVisibility(View.VISIBLE);
                coneView.setVisibility(View.GONE);
                lotMeterView.setVisibility(View.GONE);
                lotSerialView.setVisibility(View.GONE);
                // "Out" and the localized scheduled label both show the passed text; any other
                // status is shown as given.
                if (inventory.itemDisplayStatus.equals("Out") || inventory.itemDisplayStatus.equals(activity.getString(R.string.scheduled))) {
                    sellingStatusView.setText(R.string.lot_status_passed);
                } else {
                    sellingStatusView.setText(inventory.itemDisplayStatus);
                }
            } else {
                coneView.setVisibility(View.GONE);
                sellingStatusView.setVisibility(View.GONE);
                // The meter appears only with a non-empty usage value outside guest mode.
                if (!TextUtils.isEmpty(inventory.usage) && !BiddingViewPlugin.isGuestMode()) {
                    lotMeterView.setVisibility(View.VISIBLE);
                    lotMeterView.setText(activity.getString(R.string.date_meter, inventory.usage));
                } else {
                    lotMeterView.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(inventory.sn)) {
                    lotSerialView.setVisibility(View.VISIBLE);
                    lotSerialView.setText(activity.getString(R.string.serial_number, inventory.sn));
                } else {
                    lotSerialView.setVisibility(View.GONE);
                }
            }
            String url = inventory.image1;
            // The URL is normalized for the environment before loading, and the placeholder shows
            // until Glide delivers the image.
            url = EnvironmentConfig.normalizeUrl(url);
            Glide.with(activity)
                .load(url)
                .placeholder(LotItem.getPlaceholder().createPlaceholderDrawable(activity.getResources()))
                .addListener(GlideRequestListeners.INSTANCE.create())
                .into(lotImage);

            // The lambda captures this call's inventory and activity, and each bind replaces the
            // listener with current data.
            detailsButton.setOnClickListener(v -> sendDetailsBroadcast(inventory, activity, v));
        }

        private void sendDetailsBroadcast(CurrentLotChanged.Inventory inventory, Activity activity, View view) {

            String laneNum = inventory.runname;
            String assetGuid = inventory.assetGuid;

            // All three values must be non-null. The lane number is checked but not sent. The
            // receiver reads the GUID under the "assetGUID" extra key.
            if (assetGuid != null && laneNum != null && this.assetGuid != null) {
                Intent intent = new Intent(showLotDetailsAction);
                intent.putExtra("assetGUID", assetGuid);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        }
    }
}
