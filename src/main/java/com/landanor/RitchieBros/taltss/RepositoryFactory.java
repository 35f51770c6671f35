/*
 * Returns the context's TalTssView from getView, rejecting a null with NullPointerException.
 */
package com.landanor.RitchieBros.taltss;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory {
  public static TalTssView provideRepository(TalTssContext instance) {
    return Preconditions.checkNotNullFromProvides(instance.getView());
  }
}
