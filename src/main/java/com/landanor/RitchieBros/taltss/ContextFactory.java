/*
 * Returns the TalTssContext's context, throwing NullPointerException if it is null.
 */
package com.landanor.RitchieBros.taltss;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextFactory {
  public static Context provideContext(TalTssContext instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
