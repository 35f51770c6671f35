package app.di;

import android.content.Context;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;

/**
 * Produces the ToastNotificationBuilder through module.provideAppUtils. The Context comes from its
 * provider on each get().
 */
public final class UtilProviderFactory implements Gb.e_2<ToastNotificationBuilder> {
  private final AppModule module;

  private final Gb.i_2<Context> contextProvider;

  public UtilProviderFactory(AppModule module, Gb.i_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static UtilProviderFactory create(AppModule module, Gb.i_2<Context> contextProvider) {
    return new UtilProviderFactory(module, contextProvider);
  }

  public static ToastNotificationBuilder provideUtil(AppModule module, Context context) {
    return Gb.h_2.e(module.provideAppUtils(context));
  }

  @Override
  public ToastNotificationBuilder get() {
    return provideUtil(module, contextProvider.get());
  }
}
