/*
 * Exposes AppModule.provideOptions as a Dagger Factory for EventBus. Each get delegates to the
 * module, which builds a separate new bus per call, and checkNotNullFromProvides rejects a null
 * result.
 */
package app.di;

import org.greenrobot.eventbus.EventBus;

public final class ProvideOptionsFactory implements dagger.internal.Factory<EventBus> {
  private final AppModule module;

  public ProvideOptionsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideOptions(module);
  }

  public static ProvideOptionsFactory create(AppModule module) {
    return new ProvideOptionsFactory(module);
  }

  public static EventBus provideOptions(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOptions());
  }
}
