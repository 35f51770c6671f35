package app.di;

import app.event.EventBus;

/**
 * Each get() calls the module again, so every request yields a new EventBus.
 */
public final class ProvideOptionsFactory implements Gb.e_2<EventBus> {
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
    return Gb.h_2.e(instance.provideOptions());
  }
}
