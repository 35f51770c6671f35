/*
 * Turns the built bidding presenter into a TalTssPresenter through the context's toPresenter,
 * rejecting a null result.
 */
package com.landanor.RitchieBros.taltss;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterFactory {
  public static TalTssPresenter providePresenter(TalTssContext instance,
      TalTssBiddingPresenter args) {
    return Preconditions.checkNotNullFromProvides(instance.toPresenter(args));
  }
}
