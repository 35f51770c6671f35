package com.landanor.RitchieBros.taltss;

import Gb.e_2;
import Gb.h_2;

public final class RepositoryFactory implements e_2<TalTssView> {
  /**
   * Provides the view held by the TalTssContext, not a repository object, read on each call.
   */
  public static TalTssView provideRepository(TalTssContext instance) {
    return h_2.e(instance.getView());
  }
}
