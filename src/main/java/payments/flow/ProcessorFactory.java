/*
 * Combines a Confirmation, a RelayStarter and a Context into a Processor. get() reads the three
 * providers in that order and builds a new Processor each time. Whether the Confirmation or
 * RelayStarter is shared with other objects depends on how their providers are scoped.
 */
package payments.flow;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProcessorFactory implements Factory<Processor> {

  private final Provider<Confirmation> confirmationProvider;

  private final Provider<RelayStarter> relayStarterProvider;

  private final Provider<Context> contextProvider;

  public ProcessorFactory(Provider<Confirmation> confirmationProvider,
      Provider<RelayStarter> relayStarterProvider, Provider<Context> contextProvider) {
    this.confirmationProvider = confirmationProvider;
    this.relayStarterProvider = relayStarterProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Processor get() {
    return newInstance(confirmationProvider.get(), relayStarterProvider.get(), contextProvider.get());
  }

  public static ProcessorFactory create(Provider<Confirmation> confirmationProvider,
      Provider<RelayStarter> relayStarterProvider, Provider<Context> contextProvider) {
    return new ProcessorFactory(confirmationProvider, relayStarterProvider, contextProvider);
  }

  public static Processor newInstance(Confirmation confirmation, RelayStarter relayStarter,
      Context context) {
    // No null checks: the values reach the Processor constructor exactly as the providers or the
    // caller supplied them.
    return new Processor(confirmation, relayStarter, context);
  }
}
