package com.landanor.RitchieBros.taltss;

import Gb.e_2;
import Gb.h_2;

public final class PresenterFactory implements e_2<TalTssPresenter> {
  /**
   * The presenter comes from the TalTssContext itself; args is only passed through to toPresenter.
   */
  public static TalTssPresenter providePresenter(TalTssContext instance,
      TalTssBiddingPresenter args) {
    return h_2.e(instance.toPresenter(args));
  }
}
