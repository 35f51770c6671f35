/*
 * Binds StatusViewHandler's icon, description and action fields to the required views status_icon,
 * status_desc and status_action under the source view. unbind nulls them once and throws
 * IllegalStateException on a second call. showAction calls ButterKnife.bind on every show, so the
 * fields are rebound to the current container each time.
 */
package com.landanor.RitchieBros.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class StatusViewHandler_ViewBinding implements Unbinder {
  private StatusViewHandler target;

  public StatusViewHandler_ViewBinding(StatusViewHandler target, View source) {
    this.target = target;

    target.statusIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", AppCompatImageView.class);
    target.statusDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.status_desc, "field 'statusDesc'", AppCompatTextView.class);
    target.statusAction = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.status_action, "field 'statusAction'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    StatusViewHandler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusIcon = null;
    target.statusDesc = null;
    target.statusAction = null;
  }
}
