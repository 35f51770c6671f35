/*
 * Packs a BaseDialogFragment's floating flag and optional layout id into an arguments Bundle, and
 * unpacks them onto the fragment later. build() attaches the Bundle to a new fragment, and
 * injectArguments reads that same Bundle back, so build() must come first.
 */
package dialogs;

import android.os.Bundle;

import com.landanor.RitchieBros.common.dialog.BaseDialogFragment;

/**
 * Argument builder of BaseDialogFragment (its @Arg fields): floating is required, layoutId optional.
 * injectArguments copies them back into the fragment when it is created.
 */
public final class RegionFacetDialogBuilder {
  private static final String FLOATING = "floating";

  private static final String LAYOUT_ID = "layoutId";

  private final Bundle mArguments = new Bundle();

  public RegionFacetDialogBuilder(boolean floating) {
    mArguments.putBoolean(FLOATING, floating);
  }

  public RegionFacetDialogBuilder setLayoutId(int layoutId) {
    mArguments.putInt(LAYOUT_ID, layoutId);
    return this;
  }

  public BaseDialogFragment build() {
    BaseDialogFragment fragment = new BaseDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Requires an arguments Bundle that contains floating, and a missing Bundle or key throws
   * IllegalStateException. The layout id is applied before the floating check, so a Bundle lacking
   * floating still sets the layout id before it throws.
   */
  public static void injectArguments(BaseDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // The layout id is optional, and without the key the fragment keeps whatever layout id it
    // already had.
    if (args.containsKey(LAYOUT_ID)) {
      fragment.setLayoutId(args.getInt(LAYOUT_ID));
    }
    if (!args.containsKey(FLOATING)) {
      throw new IllegalStateException("required argument floating is not set");
    }
    fragment.setFloating(args.getBoolean(FLOATING));
  }
}
