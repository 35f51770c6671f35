package di.locale;

import Gb.e_2;
import Gb.h_2;

import data.Repository;

/**
 * Produces the same Repository type as SecondaryRepositoryFactory; which one a consumer gets
 * depends only on the factory wired to it.
 */
public final class PrimaryRepositoryFactory implements e_2<Repository> {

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
    return h_2.e(instance.primaryRepository());
  }
}
