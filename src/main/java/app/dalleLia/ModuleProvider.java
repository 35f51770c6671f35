/*
 * Returns the module's lifecycle owner; a null owner throws rather than being injected.
 */
package app.dalleLia;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Preconditions;

public final class ModuleProvider {
  public static LifecycleOwner a(BidViewProvider module) {
    return Preconditions.checkNotNullFromProvides(module.getLifecycleOwner());
  }
}
