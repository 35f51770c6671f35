/*
 * Supplies the ReachabilityMonitor by calling the module each time get() runs; the factory needs
 * only the module.
 */
package app.di;

import app.bidding.ReachabilityMonitor;

/**
 * Produces the ReachabilityMonitor through module.provideLoginService.
 */
public final class AppModule_ReachabilityMonitorFactory implements dagger.internal.Factory<ReachabilityMonitor> {
  private final AppModule module;

  public AppModule_ReachabilityMonitorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ReachabilityMonitor get() {
    return provideLoginService(module);
  }

  public static AppModule_ReachabilityMonitorFactory create(AppModule module) {
    return new AppModule_ReachabilityMonitorFactory(module);
  }

  /**
   * Named after the module method it wraps; a null result throws NullPointerException through
   * checkNotNullFromProvides.
   */
  public static ReachabilityMonitor provideLoginService(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLoginService());
  }
}
