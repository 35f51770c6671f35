/*
 * Adapts AppModule's provideAmplifyRepository to the Dagger Factory interface. get delegates to
 * the static method, which calls the module and throws if the result is null, so each call yields
 * a new AmplifyRepository.
 */
package app.di;

import com.landanor.RitchieBros.amplify.data.AmplifyRepository;

public final class AmplifyRepositoryFactory implements dagger.internal.Factory<AmplifyRepository> {
  private final AppModule module;

  public AmplifyRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AmplifyRepository get() {
    return provideAmplifyRepository(module);
  }

  public static AmplifyRepositoryFactory create(AppModule module) {
    return new AmplifyRepositoryFactory(module);
  }

  public static AmplifyRepository provideAmplifyRepository(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAmplifyRepository());
  }
}
