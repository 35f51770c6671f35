/*
 * Wraps module.provideFirebaseAuth as a Dagger factory that needs nothing but the module.
 */
package app.di;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Supplies FirebaseAuth from module.provideFirebaseAuth on each get().
 */
public final class AppModule_FirebaseAuthFactory implements dagger.internal.Factory<FirebaseAuth> {
  private final AppModule module;

  public AppModule_FirebaseAuthFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return provideFirebaseAuth(module);
  }

  public static AppModule_FirebaseAuthFactory create(AppModule module) {
    return new AppModule_FirebaseAuthFactory(module);
  }

  /**
   * Rejects a null from the module with a NullPointerException through checkNotNullFromProvides.
   */
  public static FirebaseAuth provideFirebaseAuth(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFirebaseAuth());
  }
}
