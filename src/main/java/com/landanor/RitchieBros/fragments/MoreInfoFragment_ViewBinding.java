/*
 * Connects MoreInfoFragment's lot detail fields to views under a source view and nulls them on
 * unbind. The constructor fills fourteen fields, each required and cast to its declared type: a
 * LinearLayout container, text views for the lot's number, name, meter, serial, description and
 * notes, a status row with its text, a quantity text and a checkmark image. unbind clears the same
 * fourteen fields after dropping target, so it may run only once.
 */
package com.landanor.RitchieBros.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.views.IronCladBiddingInfo;

public final class MoreInfoFragment_ViewBinding implements Unbinder {
  private MoreInfoFragment target;

  public MoreInfoFragment_ViewBinding(MoreInfoFragment target, View source) {
    this.target = target;

    target.infoContainer = Utils.findRequiredViewAsType(source, R.id.info_container, "field 'infoContainer'", LinearLayout.class);
    target.lotNumber = Utils.findRequiredViewAsType(source, R.id.lot_number, "field 'lotNumber'", TextView.class);
    target.lotName = Utils.findRequiredViewAsType(source, R.id.lot_name, "field 'lotName'", TextView.class);
    target.lotMeter = Utils.findRequiredViewAsType(source, R.id.lot_meter, "field 'lotMeter'", TextView.class);
    target.lotSerial = Utils.findRequiredViewAsType(source, R.id.lot_serial, "field 'lotSerial'", TextView.class);
    target.lotDescription = Utils.findRequiredViewAsType(source, R.id.lot_description, "field 'lotDescription'", TextView.class);
    // The view with id iron_clad_bidding_section must be an IronCladBiddingInfo, or the typed
    // lookup fails at bind time.
    target.ironCladBiddingInfo = Utils.findRequiredViewAsType(source, R.id.iron_clad_bidding_section, "field 'ironCladBiddingInfo'", IronCladBiddingInfo.class);
    // This field and quantity require AppCompatTextView, a narrower type than TextView, so their
    // views must resolve to that class.
    target.locationOffSiteNotice = Utils.findRequiredViewAsType(source, R.id.text_view_offsite_location_notice, "field 'locationOffSiteNotice'", AppCompatTextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", AppCompatTextView.class);
    target.lotNotesLabel = Utils.findRequiredViewAsType(source, R.id.lot_notes_label, "field 'lotNotesLabel'", TextView.class);
    target.lotNotes = Utils.findRequiredViewAsType(source, R.id.lot_notes, "field 'lotNotes'", TextView.class);
    target.norroVoStatus = Utils.findRequiredViewAsType(source, R.id.norrovo_status, "field 'norroVoStatus'", LinearLayout.class);
    target.norroVoStatusText = Utils.findRequiredViewAsType(source, R.id.norrovo_status_text, "field 'norroVoStatusText'", TextView.class);
    target.dalleLiaCheckmark = Utils.findRequiredViewAsType(source, R.id.iv_selected_priself, "field 'dalleLiaCheckmark'", ImageView.class);
  }

  @Override
  public void unbind() {
    MoreInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before clearing makes a later unbind throw instead of clearing again.
    this.target = null;

    target.infoContainer = null;
    target.lotNumber = null;
    target.lotName = null;
    target.lotMeter = null;
    target.lotSerial = null;
    target.lotDescription = null;
    target.ironCladBiddingInfo = null;
    target.locationOffSiteNotice = null;
    target.quantity = null;
    target.lotNotesLabel = null;
    target.lotNotes = null;
    target.norroVoStatus = null;
    target.norroVoStatusText = null;
    target.dalleLiaCheckmark = null;
  }
}
