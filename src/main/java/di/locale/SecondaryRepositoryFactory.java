/*
 * Provides the Repository returned by RepositoryModule.secondaryRepository(), calling the module
 * again on each get() instead of holding a result.
 */
package di.locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import data.Repository;

public final class SecondaryRepositoryFactory implements Factory<Repository> {

  private final RepositoryModule module;

  public SecondaryRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public Repository get() {
    return provideSecondary(module);
  }

  public static SecondaryRepositoryFactory create(RepositoryModule module) {
    return new SecondaryRepositoryFactory(module);
  }

  public static Repository provideSecondary(RepositoryModule instance) {
    // A null from secondaryRepository() becomes a NullPointerException here instead of a null
    // dependency.
    return Preconditions.checkNotNullFromProvides(instance.secondaryRepository());
  }
}
