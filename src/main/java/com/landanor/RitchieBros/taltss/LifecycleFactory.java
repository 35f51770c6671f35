package com.landanor.RitchieBros.taltss;

import Gb.e_2;
import Gb.h_2;

import androidx.lifecycle.y_2;

public final class LifecycleFactory implements e_2<y_2> {
  /**
   * Returns the lifecycle owner held by the given TalTssContext, read again on each call.
   */
  public static y_2 provideLifecycle(TalTssContext instance) {
    return h_2.e(instance.getLifecycleOwner());
  }
}
