package app.di;

/**
 * Each get() reaches the module, which creates a new single-thread executor every time.
 */
public final class SchedulerFactory implements Gb.e_2<io.reactivex.rxjava3.core.w_2> {
  private final AppModule module;

  public SchedulerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public io.reactivex.rxjava3.core.w_2 get() {
    return provideScheduler(module);
  }

  public static SchedulerFactory create(AppModule module) {
    return new SchedulerFactory(module);
  }

  public static io.reactivex.rxjava3.core.w_2 provideScheduler(AppModule instance) {
    return Gb.h_2.e(instance.provideScheduler());
  }
}
