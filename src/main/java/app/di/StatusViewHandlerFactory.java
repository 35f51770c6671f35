package app.di;

import com.landanor.RitchieBros.views.StatusViewHandler;

public final class StatusViewHandlerFactory implements Gb.e_2<StatusViewHandler> {
  /**
   * Needs only the module, with no provider dependencies involved.
   */
  public static StatusViewHandler provideStatusViewHandler(AppModule module) {
    return Gb.h_2.e(module.provideStatusViewHandler());
  }
}
