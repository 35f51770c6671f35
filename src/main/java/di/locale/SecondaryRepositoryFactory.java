package di.locale;

import Gb.e_2;
import Gb.h_2;

import data.Repository;

/**
 * Produces the same Repository type as PrimaryRepositoryFactory; which one a consumer gets depends
 * only on the factory wired to it.
 */
public final class SecondaryRepositoryFactory implements e_2<Repository> {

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
    return h_2.e(instance.secondaryRepository());
  }
}
