/*
 * Exposes RepositoryModule.primaryRepository() as a Repository provider that asks the module again
 * on each get().
 */
package di.locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import data.Repository;

public final class PrimaryRepositoryFactory implements Factory<Repository> {

  private final RepositoryModule module;

  public PrimaryRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public Repository get() {
    return providePrimary(module);
  }

  public static PrimaryRepositoryFactory create(RepositoryModule module) {
    return new PrimaryRepositoryFactory(module);
  }

  public static Repository providePrimary(RepositoryModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so this
    // path never yields a null Repository.
    return Preconditions.checkNotNullFromProvides(instance.primaryRepository());
  }
}
