/*
 * Builds the session manager on demand. The constructor and create only store the module and the
 * providers; get() resolves every provider and calls the static helper, which forwards the
 * instances to the module and rejects a null result. The factory keeps no instance of its own, so
 * each get() reaches the module again and asks every provider again.
 */
package app.di;

import android.content.Context;

import analytics3.AnalyticsTracker2;
import app.auth.LoginManager;
import app.auth.UserSessionManager;
import app.userinfo.UserInfoRepository;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.provider.WebAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.landanor.RitchieBros.api.OauthApi;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Produces the UserSessionManager through module.provideAuthRepository. The thirteen providers are
 * read on each get() and passed in the module's parameter order; the two OauthApi providers are the
 * normal and the short-timeout client.
 */
public final class UserSessionManagerFactory implements dagger.internal.Factory<UserSessionManager> {
  /**
   * The module instance whose provideAuthRepository builds the manager; it is passed on unchanged.
   */
  private final AppModule module;

  private final dagger.internal.Provider<FirebaseAuth> firebaseAuthProvider;

  /**
   * This field and authApiProvider share the OauthApi type, so only their position keeps them
   * apart. Swapping them in create, the constructor or get() still compiles and passes each client
   * where the other was expected.
   */
  private final dagger.internal.Provider<OauthApi> oauthApiProvider;

  private final dagger.internal.Provider<OauthApi> authApiProvider;

  private final dagger.internal.Provider<Context> contextProvider;

  private final dagger.internal.Provider<Scheduler> schedulerProvider;

  private final dagger.internal.Provider<EventBus> busProvider;

  /**
   * For each provider, the type and the position are what count: configProvider supplies an
   * AnalyticsTracker2 and storeProvider a LoginManager.
   */
  private final dagger.internal.Provider<AnalyticsTracker2> configProvider;

  private final dagger.internal.Provider<LoginManager> storeProvider;

  private final dagger.internal.Provider<UserInfoRepository> userinfoProvider;

  /**
   * The Auth0 login builder provider and the logout builder provider sit next to each other and
   * are passed in that order, login first.
   */
  private final dagger.internal.Provider<WebAuthProvider.Builder> agentCallbackProvider;

  private final dagger.internal.Provider<WebAuthProvider.LogoutBuilder> browserCallbackProvider;

  private final dagger.internal.Provider<AuthenticationAPIClient> authClientProvider;

  private final dagger.internal.Provider<ToastNotificationBuilder> toastProvider;

  /**
   * The providers are only stored here and none is read before get(), so constructing the factory
   * creates no dependency instance.
   */
  public UserSessionManagerFactory(AppModule module, dagger.internal.Provider<FirebaseAuth> firebaseAuthProvider,
      dagger.internal.Provider<OauthApi> oauthApiProvider, dagger.internal.Provider<OauthApi> authApiProvider,
      dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<Scheduler> schedulerProvider,
      dagger.internal.Provider<EventBus> busProvider, dagger.internal.Provider<AnalyticsTracker2> configProvider,
      dagger.internal.Provider<LoginManager> storeProvider, dagger.internal.Provider<UserInfoRepository> userinfoProvider,
      dagger.internal.Provider<WebAuthProvider.Builder> agentCallbackProvider,
      dagger.internal.Provider<WebAuthProvider.LogoutBuilder> browserCallbackProvider,
      dagger.internal.Provider<AuthenticationAPIClient> authClientProvider,
      dagger.internal.Provider<ToastNotificationBuilder> toastProvider) {
    this.module = module;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.oauthApiProvider = oauthApiProvider;
    this.authApiProvider = authApiProvider;
    this.contextProvider = contextProvider;
    this.schedulerProvider = schedulerProvider;
    this.busProvider = busProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.userinfoProvider = userinfoProvider;
    this.agentCallbackProvider = agentCallbackProvider;
    this.browserCallbackProvider = browserCallbackProvider;
    this.authClientProvider = authClientProvider;
    this.toastProvider = toastProvider;
  }

  @Override
  public UserSessionManager get() {
    // Arguments are evaluated left to right, so the providers are read in field order, and a
    // provider that throws stops the call before the module runs.
    return provideAuthRepository(module, firebaseAuthProvider.get(), oauthApiProvider.get(), authApiProvider.get(),
        contextProvider.get(), schedulerProvider.get(), busProvider.get(), configProvider.get(), storeProvider.get(),
        userinfoProvider.get(), agentCallbackProvider.get(), browserCallbackProvider.get(), authClientProvider.get(),
        toastProvider.get());
  }

  /**
   * Same as the constructor. Its parameter order must match exactly, because the two OauthApi
   * providers are told apart only by position.
   */
  public static UserSessionManagerFactory create(AppModule module, dagger.internal.Provider<FirebaseAuth> firebaseAuthProvider,
      dagger.internal.Provider<OauthApi> oauthApiProvider, dagger.internal.Provider<OauthApi> authApiProvider,
      dagger.internal.Provider<Context> contextProvider, dagger.internal.Provider<Scheduler> schedulerProvider,
      dagger.internal.Provider<EventBus> busProvider, dagger.internal.Provider<AnalyticsTracker2> configProvider,
      dagger.internal.Provider<LoginManager> storeProvider, dagger.internal.Provider<UserInfoRepository> userinfoProvider,
      dagger.internal.Provider<WebAuthProvider.Builder> agentCallbackProvider,
      dagger.internal.Provider<WebAuthProvider.LogoutBuilder> browserCallbackProvider,
      dagger.internal.Provider<AuthenticationAPIClient> authClientProvider,
      dagger.internal.Provider<ToastNotificationBuilder> toastProvider) {
    return new UserSessionManagerFactory(module, firebaseAuthProvider, oauthApiProvider, authApiProvider, contextProvider,
        schedulerProvider, busProvider, configProvider, storeProvider, userinfoProvider, agentCallbackProvider,
        browserCallbackProvider, authClientProvider, toastProvider);
  }

  /**
   * Lets a caller that already holds the instances build the manager without providers; the
   * arguments go to the module in the same order.
   */
  public static UserSessionManager provideAuthRepository(AppModule module, FirebaseAuth firebaseAuth, OauthApi oauthApi,
      OauthApi authApi, Context context, Scheduler scheduler, EventBus bus, AnalyticsTracker2 config, LoginManager store,
      UserInfoRepository userinfo, WebAuthProvider.Builder agentCallback, WebAuthProvider.LogoutBuilder browserCallback,
      AuthenticationAPIClient authClient, ToastNotificationBuilder toast) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // neither get() nor this helper ever returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAuthRepository(firebaseAuth, oauthApi,
        authApi, context, scheduler, bus, config, store, userinfo, agentCallback, browserCallback, authClient, toast));
  }
}
