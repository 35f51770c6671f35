/*
 * Returns the TalTssContext's lifecycle owner, and throws NullPointerException when it is null.
 */
package com.landanor.RitchieBros.taltss;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.lifecycle.LifecycleOwner;

public final class LifecycleFactory {
  public static LifecycleOwner provideLifecycle(TalTssContext instance) {
    return Preconditions.checkNotNullFromProvides(instance.getLifecycleOwner());
  }
}
