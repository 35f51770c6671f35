package com.landanor.RitchieBros.widget;

import Z3.c_2;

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

    // The close field is bound through c_2.c with no class argument, unlike the typed lookups of
    // the other three views.
    target.icon = c_2.d(source, R.id.information_icon, "field 'icon'", ImageView.class);
    target.text = c_2.d(source, R.id.more_info_text, "field 'text'", TextView.class);
    target.close = c_2.c(source, R.id.close, "field 'close'");
    target.moreInfoCTA = c_2.d(source, R.id.more_info_cta, "field 'moreInfoCTA'", Button.class);
  }

  @Override
  public void unbind() {
    MoreInformationCardWidget target = this.target;
    // Clearing is allowed once. A repeated unbind() throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
    target.close = null;
    target.moreInfoCTA = null;
  }
}
