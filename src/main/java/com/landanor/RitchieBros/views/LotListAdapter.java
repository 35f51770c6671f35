/*
 * Adapts a SparseArray of lot items, keyed 0 to n-1, into RecyclerView rows. Each row shows either
 * a lot number or a caption, styled by selection, highlight and sold or out state. The array given
 * to the constructor is kept and changed in place by the setters, which clear it and re-key the
 * items from 0. That way key lookups with get and index lookups with valueAt name the same row. An
 * optional first entry whose lot number is "##ALL##" acts as a select-all row. Holders read the
 * adapter's context, multi-select flag and listener when they bind or are clicked.
 */
package com.landanor.RitchieBros.views;

import static androidx.core.content.ContextCompat.getColor;
import static androidx.core.content.ContextCompat.getDrawable;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.models.bidding.LotItem;
import com.landanor.RitchieBros.util.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LotListAdapter extends RecyclerView.Adapter<LotListAdapter.LotViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder and used by every holder for resource lookups, so
     * it stays null until the first holder is created.
     */
    private Context context;

    /**
     * Horizontal label padding for lot-number rows, computed by the first setTextPadding call and
     * then shared by all holders; 0 means it has not been computed yet.
     */
    int selectedPadding;
    /**
     * The same array the caller passed in; the setters clear and refill it rather than replace it.
     */
    private SparseArray<LotItem> lotItems;
    private OnLotClickListener lotClickListener;
    private boolean multiSelectEnabled;

    public LotListAdapter(SparseArray<LotItem> lotItems) {
        this.lotItems = lotItems;
    }

    /**
     * Copies values by index into keys 0 to n-1, so an input keyed 3, 7, 9 ends up keyed 0, 1, 2
     * in that order, then redraws every row.
     */
    public void setLotItems(SparseArray<LotItem> lotItems) {
        this.lotItems.clear();
        for(int i=0; i < lotItems.size(); i++) {
            this.lotItems.append(i, lotItems.valueAt(i));
        }
        this.notifyDataSetChanged();
    }

    /**
     * Puts the select-all sentinel at key 0 and shifts each lot up one key: three input lots give
     * keys 0 to 3 and a count of 4. Unlike setLotItems, lots are read with get(i-1), which looks
     * up by key, so the input is expected to be keyed 0 to n-1.
     */
    public void setLotItemsWithAll(boolean isAllSelected, SparseArray<LotItem> lotItems) {
        this.lotItems.clear();
        for(int i=0; i < lotItems.size() + 1; i++) {
            if(i == 0) {
                //add SelectAll item here
                this.lotItems.append(i, new LotItem(isAllSelected, "##ALL##", false, true, ""));
            }
            else {
                //add the other items here
                this.lotItems.append(i, lotItems.get(i-1));
            }

        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return lotItems.size();
    }

    public void disableSelectAll(){
        disableLotSelection(0);
    }

    /**
     * The position is used as a key; a null or too-short list is reported through ErrorReporter
     * instead of throwing, and on success the whole list is redrawn.
     */
    public void disableLotSelection(int postion) {
        if(lotItems != null && lotItems.size() > postion) {
            lotItems.get(postion).setSelectable(false);
            notifyDataSetChanged();
        } else {
            ErrorReporter.report(new Exception("Trying to disable lot selection with empty selectionMap"));
        }
    }

    /**
     * Returns the first highlighted item together with its key, or null when none is highlighted.
     */
    public Pair<LotItem, Integer> getHighlightedLot() {
        for(int i = 0; i< lotItems.size(); i++){
            final LotItem lotItem = lotItems.get(i);
            if(lotItem.isHighlighted()){
                return new Pair<>(lotItem, i);
            }
        }

        return null;
    }

    /**
     * Returns a map holding "lotItem" and "position" for the first item whose lot number matches,
     * or null when nothing matches or the list is empty; StringUtils.equals treats two nulls as
     * equal.
     */
    @Nullable
    public Map<String, Object> findLotByNumber(String lotNumber) {
        if(lotItems != null && lotItems.size() > 0) {
            for (int i = 0; i < lotItems.size(); i++) {
                LotItem lotItem = lotItems.get(i);

                if(lotItem != null && StringUtils.equals(lotItem.getLotNumber(), lotNumber)) {
                    Map<String, Object> result = new HashMap<>();
                    result.put("lotItem", lotItem);
                    result.put("position", i);

                    return result;
                }
            }
        }

        return null;
    }

    /**
     * Highlights the item at lotPosition and clears every other item, so at most one stays
     * highlighted; a position outside 0 to size-1 clears them all. Items are read by key, so keys
     * must run from 0.
     */
    public void highlightLot(int lotPosition) {
        for(int i=0; i<lotItems.size(); i++) {
            if (lotPosition == i) {
                lotItems.get(lotPosition).setHighlight(true);
            } else {
                lotItems.get(i).setHighlight(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the shifted list with an unselected sentinel at key 0, then lets setLotItems copy it
     * into the held array. It does not check hasSelectAllItem, so each call adds another sentinel
     * row.
     */
    public void insertSelectAll() {
        SparseArray<LotItem> newList = new SparseArray<>();
            for(int i = 0; i< lotItems.size() + 1; i++) {
                if(i == 0) {
                    newList.append(i, new LotItem(false, "##ALL##", false, true, ""));
                } else {
                    newList.append(i, lotItems.get(i-1));
                }
            }
            setLotItems(newList);
    }

    /**
     * True when key 0 holds the sentinel; the lot number stored there is expected to be non-null.
     */
    public boolean hasSelectAllItem() {
        return lotItems.get(0) != null && lotItems.get(0).getLotNumber().equals("##ALL##");
    }

    /**
     * Reads key 0 without checking that it is the sentinel, so with no select-all row it reports
     * the first lot's selection.
     */
    public boolean isSelectAllChecked() {
        return lotItems.get(0) != null && lotItems.get(0).isSelected();
    }

    @Override
    public void onBindViewHolder(@NonNull LotViewHolder holder, int position) {
        // Reads by index, which agrees with the key lookups elsewhere only because the setters
        // keep keys dense from 0.
        holder.bind(lotItems.valueAt(position));
    }

    @NonNull
    @Override
    public LotViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.viewholder_lot, parent, false);
        return new LotViewHolder(view);
    }

    /**
     * Does not redraw; rows pick up the new mode on their next bind.
     */
    public void setMultiSelectEnabled(boolean multiSelectEnabled) {
        this.multiSelectEnabled = multiSelectEnabled;
    }

    public void setLotClickListener(OnLotClickListener lotClickListener) {
        this.lotClickListener = lotClickListener;
    }

    /**
     * Changes every item with a matching lot number that is selectable and not already in the
     * wanted state, and redraws only those rows.
     */
    public void setLotSelected(String lotNumber, boolean isSelected) {
        if(lotItems != null && lotItems.size() > 0) {
            for (int i = 0; i < lotItems.size(); i++) {
                LotItem lotItem = lotItems.get(i);

                if(lotItem != null && StringUtils.equals(lotItem.getLotNumber(), lotNumber)
                        && lotItem.isSelected() != isSelected && lotItem.isSelectable()) {
                    lotItem.setSelected(isSelected);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Unlike setLotSelected, this skips the selectable check; an out-of-range position is ignored
     * without a report.
     */
    public void setLotSelectedAt(int position, boolean isSelected) {
        if(lotItems != null && lotItems.size() > position) {
            lotItems.get(position).setSelected(isSelected);
            notifyItemChanged(position);
        }
    }


    public interface OnLotClickListener {
        void onLotClick(LotItem lotItem, int position);
    }

    /**
     * Holds the row's views and forwards taps on the whole row to the adapter's listener.
     */
    public class LotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rowView;
        public TextView label;
        public ImageView arrowIcon;
        public ImageView checkIcon;

        public LotViewHolder(View itemView) {
            super(itemView);

            rowView = itemView.findViewById(R.id.row_view);
            label = itemView.findViewById(R.id.label);
            arrowIcon = itemView.findViewById(R.id.arrow_icon);
            checkIcon = itemView.findViewById(R.id.check_icon);

            itemView.setOnClickListener(this);
        }

        /**
         * Example: with default_padding 16px and activity_padding 24px, the shared padding becomes
         * (16+24)/2 = 20px on each side.
         */
        void setTextPadding(boolean addPadding) {
            if(LotListAdapter.this.selectedPadding == 0) {
                LotListAdapter.this.selectedPadding = (context.getResources().getDimensionPixelSize(R.dimen.default_padding)
                        + context.getResources().getDimensionPixelSize(R.dimen.activity_padding)) / 2;
            }

            int horizontalPadding = addPadding ? LotListAdapter.this.selectedPadding : 0;
            label.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        }

        void bindLotNumber(String text) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_caption_small));
            label.setText(text);

            // Padding is added only when the check icon is hidden, so icon visibility has to be
            // set before this is called.
            setTextPadding(checkIcon.getVisibility() != View.VISIBLE);
        }

        void bindCaption(String text) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_body));
            label.setText(text);
            resetPadding();
        }

        /**
         * setTextPadding(false) is called so the shared padding gets computed. Its padding is then
         * replaced by half of default_padding when the check icon is hidden, or by none when it
         * shows.
         */
        void resetPadding() {
            setTextPadding(false);

            int padding = checkIcon.getVisibility() == View.VISIBLE ? 0 : context.getResources().getDimensionPixelSize(R.dimen.default_padding)/2 ;
            label.setPadding(padding, 0, padding, 0);
        }

        public void bind(LotItem lotItem) {

            // Recycled holders keep the previous row's colour, so the default is set first and the
            // branches below override it.
            this.label.setTextColor(getColor(context, R.color.colorFontBlue));

            //Select All Row
            if(lotItem.getLotNumber().equals("##ALL##")){
                clearIcons(this);
                bindCaption(context.getString(R.string.select_all).toUpperCase());

                if (lotItem.isSelected()) {
                    this.rowView.setBackgroundResource(R.drawable.bottom_grey_12);
                }
                else {
                    this.rowView.setBackgroundResource(R.drawable.bottom_white);
                }
            }
            //a caption row
            else if(!lotItem.getCaption().isEmpty()){
                // The caption is compared with both the string resource and the literal, so either
                // form selects the out style.
                if (lotItem.getCaption().equals(context.getString(R.string.select_caption_lot_out)) ||
                        lotItem.getCaption().equals("Out")) {
                    clearIcons(this);
                    applyRowStyle(lotItem.isHighlighted(), this, R.drawable.bottom_red_12, R.drawable.bottom_grey_0);
                    // Must come after applyRowStyle, which sets its own text colour.
                    this.label.setTextColor(getColor(context, R.color.appRed));

                    bindCaption(context.getString(R.string.select_header_lot_out).toUpperCase());
                }
                else if (lotItem.isSold(context.getString(R.string.status_sold2)) || lotItem.isSold("Sold")) {
                    hideIcons(this);

                    applyRowStyle(lotItem.isHighlighted(), this, R.drawable.bottom_white, R.drawable.bottom_grey_0);

                    // SOLD
                    bindCaption(context.getString(R.string.select_header_sold).toUpperCase());
                }
            }
            //a regular lot item
            else {

                //a selected lot
                if(lotItem.isSelected()) {
                    // Selected rows never call applyRowStyle, so their highlight flag has no
                    // visible effect.
                    this.rowView.setBackgroundResource(R.drawable.bottom_grey_12);
                    //single select, icon to indicate a choice
                    if(!multiSelectEnabled) {
                        showCheckIcon(this);
                        this.checkIcon.setBackground(getDrawable(context, R.drawable.ic_chevron_right));
                        bindLotNumber(lotItem.getLotNumber());
                    }
                    //multi select, lot number and icon to indicate a choice
                    else {
                        // clearIcons hides both icons, then only the check icon is shown again,
                        // keeping whatever background it already had.
                        clearIcons(this);
                        this.checkIcon.setVisibility(View.VISIBLE);
                        bindLotNumber(lotItem.getLotNumber());
                    }
                }
                //unselected, selectable lot
                else if(!lotItem.isSelected() && lotItem.isSelectable()) {
                    showCheckIcon(this);
                    this.checkIcon.setBackground(getDrawable(context, R.drawable.ic_chevron_right));
                    bindLotNumber(lotItem.getLotNumber());
                    applyRowStyle(lotItem.isHighlighted(), this, R.drawable.side_grey_12, R.drawable.bottom_white);
                }
                //unselected lot that can't be selected
                else {
                    // Icons are hidden before bindLotNumber so that it applies the lot-number
                    // padding.
                    clearIcons(this);
                    bindLotNumber(lotItem.getLotNumber());

                    //multi select
                    if (multiSelectEnabled) {
                        // In multi-select mode the text is always red; it is set after
                        // applyRowStyle so that call does not overwrite it.
                        applyRowStyle(lotItem.isHighlighted(), this, R.drawable.bottom_red_12, R.drawable.bottom_grey_0);
                        this.label.setTextColor(getColor(context, R.color.appRed));
                    }
                    //single select
                    else if (lotItem.isSelectable()) {
                        applyRowStyle(lotItem.isHighlighted(), this, R.drawable.bottom_red_12, R.drawable.bottom_grey_0);
                    }
                    //never highlighted
                    else {
                        // Passing false gives these rows the unhighlighted background, chevron and
                        // text colour every time.
                        applyRowStyle(false, this, R.drawable.bottom_red_12, R.drawable.bottom_grey_0);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (lotClickListener != null) {
                // The layout position serves both as the key for the item and as the reported
                // position; taps are dropped when no listener is set.
                lotClickListener.onLotClick(lotItems.get(getLayoutPosition()), getLayoutPosition());
            }
        }
    }

    /**
     * Highlighted rows get drawableRes, the red chevron and greyWhite text; others get
     * drawableRes2, the plain chevron and blue text. The check icon's background is set even while
     * that icon is hidden.
     */
    private void applyRowStyle(boolean shouldHighlightLot, LotViewHolder viewHolder, int drawableRes, int drawableRes2) {
        if(shouldHighlightLot){
            viewHolder.rowView.setBackgroundResource(drawableRes);
            viewHolder.checkIcon.setBackground(getDrawable(context, R.drawable.ic_chevron_right_red));
            viewHolder.label.setTextColor(getColor(context, R.color.greyWhite));
        } else {
            viewHolder.rowView.setBackgroundResource(drawableRes2);
            viewHolder.checkIcon.setBackground(getDrawable(context, R.drawable.ic_chevron_right));
            viewHolder.label.setTextColor(getColor(context, R.color.colorFontBlue));

        }
    }

    private void clearIcons(LotViewHolder viewHolder) {
        viewHolder.checkIcon.setVisibility(View.GONE);
        viewHolder.arrowIcon.setVisibility(View.GONE);
    }

    /**
     * Sets the same visibilities as clearIcons.
     */
    private void hideIcons(LotViewHolder viewHolder){
        viewHolder.checkIcon.setVisibility(View.GONE);
        viewHolder.arrowIcon.setVisibility(View.GONE);
    }

    private void showCheckIcon(LotViewHolder viewHolder){
        viewHolder.checkIcon.setVisibility(View.VISIBLE);
        viewHolder.arrowIcon.setVisibility(View.GONE);
    }

}
