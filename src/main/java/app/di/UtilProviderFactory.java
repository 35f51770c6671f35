/*
 * Produces a ToastNotificationBuilder by passing a Context to AppModule.provideAppUtils. get
 * fetches the Context from its provider on each call and forwards it through the static
 * provideUtil.
 */
package app.di;

import android.content.Context;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;

public final class UtilProviderFactory implements dagger.internal.Factory<ToastNotificationBuilder> {
  private final AppModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  public UtilProviderFactory(AppModule module, dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static UtilProviderFactory create(AppModule module, dagger.internal.Provider<Context> contextProvider) {
    return new UtilProviderFactory(module, contextProvider);
  }

  public static ToastNotificationBuilder provideUtil(AppModule module, Context context) {
    // A null from provideAppUtils is turned into a NullPointerException rather than returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAppUtils(context));
  }

  @Override
  public ToastNotificationBuilder get() {
    return provideUtil(module, contextProvider.get());
  }
}
