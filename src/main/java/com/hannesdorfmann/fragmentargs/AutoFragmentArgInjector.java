package com.hannesdorfmann.fragmentargs;

import com.landanor.RitchieBros.common.dialog.BaseDialogFragment;

import dialogs.RegionFacetDialogBuilder;

/**
 * The injector FragmentArgs.inject looks up by name: hands each fragment with @Arg fields to its
 * builder's injectArguments.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {
  @Override
  public void inject(Object target) {
    if (target instanceof BaseDialogFragment) {
      RegionFacetDialogBuilder.injectArguments((BaseDialogFragment) target);
    }
  }
}
