/*
 * Supplies AmplifyRepository to Dagger: create() returns one shared factory held lazily in
 * InstanceHolder, and get() builds a new repository on every call.
 */
package com.landanor.RitchieBros.amplify.data;

import dagger.internal.Factory;

public final class AmplifyRepository_Factory implements Factory<AmplifyRepository> {
  @Override
  public AmplifyRepository get() {
    return newInstance();
  }

  public static AmplifyRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AmplifyRepository newInstance() {
    return new AmplifyRepository();
  }

  private static final class InstanceHolder {
    static final AmplifyRepository_Factory INSTANCE = new AmplifyRepository_Factory();
  }
}
