/*
 * Offers a single static call that returns AppModule.provideStatusViewHandler and throws a
 * NullPointerException if that result is null.
 */
package app.di;

import com.landanor.RitchieBros.views.StatusViewHandler;

public final class StatusViewHandlerFactory {
  public static StatusViewHandler provideStatusViewHandler(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideStatusViewHandler());
  }
}
