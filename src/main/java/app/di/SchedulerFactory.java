/*
 * Exposes AppModule.provideScheduler as a Dagger Factory. Each get delegates to the module, which
 * wraps a newly created single-thread executor, so two get calls give two schedulers running on
 * separate threads.
 */
package app.di;

public final class SchedulerFactory implements dagger.internal.Factory<io.reactivex.rxjava3.core.Scheduler> {
  private final AppModule module;

  public SchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public io.reactivex.rxjava3.core.Scheduler get() {
    return provideScheduler(module);
  }

  public static SchedulerFactory create(AppModule module) {
    return new SchedulerFactory(module);
  }

  public static io.reactivex.rxjava3.core.Scheduler provideScheduler(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideScheduler());
  }
}
