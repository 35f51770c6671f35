/*
 * Binds four child views of the card widget (icon, text, close and call-to-action button) from the
 * source view when constructed; each lookup is required and fails when its id is missing. unbind()
 * nulls every bound field and the target, so the widget must not touch these fields after
 * unbinding.
 */
package com.landanor.RitchieBros.widget;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class MoreInformationCardWidget_ViewBinding implements Unbinder {
  private MoreInformationCardWidget target;

  public MoreInformationCardWidget_ViewBinding(MoreInformationCardWidget target, View source) {
    this.target = target;

    // The close field is bound through Utils.findRequiredView with no class argument, unlike the typed lookups of
    // the other three views.
    target.icon = Utils.findRequiredViewAsType(source, R.id.information_icon, "field 'icon'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.more_info_text, "field 'text'", TextView.class);
    target.close = Utils.findRequiredView(source, R.id.close, "field 'close'");
    target.moreInfoCTA = Utils.findRequiredViewAsType(source, R.id.more_info_cta, "field 'moreInfoCTA'", Button.class);
  }

  @Override
  public void unbind() {
    MoreInformationCardWidget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a second unbind() throw instead of silently
    // repeating the work.
    this.target = null;

    target.icon = null;
    target.text = null;
    target.close = null;
    target.moreInfoCTA = null;
  }
}
