/*
 * Binds three IntroFragment fields and routes clicks on R.id.enter_as_guest to
 * onEnterAsGuestClicked. unbind clears the fields and removes that listener.
 */
package com.landanor.RitchieBros.profile.verify.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  /**
   * The binding keeps this view itself, not the fragment, because unbind needs it to detach the
   * click listener.
   */
  private View enterAsGuestView;

  public IntroFragment_ViewBinding(final IntroFragment target, View source) {
    this.target = target;

    View view;
    target.enterAsGuestContainer = Utils.findRequiredViewAsType(source, R.id.enter_as_guest_container, "field 'enterAsGuestContainer'", LinearLayout.class);
    target.introImage = Utils.findRequiredViewAsType(source, R.id.intro_img, "field 'introImage'", ImageView.class);
    target.introImageSpacer = Utils.findRequiredViewAsType(source, R.id.intro_img_spacer, "field 'introImageSpacer'", Space.class);
    view = Utils.findRequiredView(source, R.id.enter_as_guest, "method 'onEnterAsGuestClicked'");
    enterAsGuestView = view;
    // DebouncingOnClickListener drops further clicks until its reset, posted to the main thread,
    // has run. A quick double tap therefore calls onEnterAsGuestClicked only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnterAsGuestClicked();
      }
    });
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.enterAsGuestContainer = null;
    target.introImage = null;
    target.introImageSpacer = null;

    // Without this step the listener's anonymous class would keep the captured fragment reachable
    // through the view.
    enterAsGuestView.setOnClickListener(null);
    enterAsGuestView = null;
  }
}
