package com.landanor.RitchieBros.taltss;

import Gb.e_2;
import Gb.h_2;

import android.content.Context;

public final class ContextFactory implements e_2<Context> {
  /**
   * Reads the context from the given TalTssContext on every call; nothing is cached here.
   */
  public static Context provideContext(TalTssContext instance) {
    return h_2.e(instance.getContext());
  }
}
