/*
 * Binds the four views of a selectable region row into the holder: a Lottie chevron, a checkbox
 * container, a label and a checkbox. unbind nulls them again. No listeners are set here, so unbind
 * only clears fields, and a second call throws IllegalStateException.
 */
package com.landanor.RitchieBros.fragments.subfacet;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.landanor.RitchieBros.R;

public final class RegionSelectableItemViewHolder_ViewBinding implements Unbinder {
  private RegionSelectableItemViewHolder target;

  public RegionSelectableItemViewHolder_ViewBinding(RegionSelectableItemViewHolder target,
      View source) {
    this.target = target;

    target.chevron = Utils.findRequiredViewAsType(source, R.id.chevron, "field 'chevron'", LottieAnimationView.class);
    target.checkboxContainer = Utils.findRequiredView(source, R.id.checkbox_container, "field 'checkboxContainer'");
    // Ids differ from field names: checkBoxText fills text and checkBox fills checkbox, so a
    // layout rename must keep these ids in step.
    target.text = Utils.findRequiredViewAsType(source, R.id.checkBoxText, "field 'text'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkbox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    RegionSelectableItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chevron = null;
    target.checkboxContainer = null;
    target.text = null;
    target.checkbox = null;
  }
}
