/*
 * Builds a ProductDetailPresenter from twelve Provider fields. The constructor or create stores
 * the providers; each get() then calls every provider's get() once, in constructor parameter
 * order, and hands the results to newPresenter, which invokes the ProductDetailPresenter
 * constructor. Because newPresenter uses new, every get() yields a fresh presenter; whether its
 * dependencies are also fresh depends on what each provider returns.
 */
package app.bidding3;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.auth.AnalyticsTracker;
import app.auth.CredentialStore;
import app.auth.UserSessionManager;
import app.userinfo.UserInfoRepository;

import analytics3.AnalyticsTracker2;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.details.data.SearchFallBackData;
import com.landanor.RitchieBros.search.data.SearchDataRepository;

public final class DetailsPresenterFactory implements Factory<ProductDetailPresenter> {
  private final Provider<DetailsPresenter> presenterProvider;

  /**
   * Despite its name this supplies an AssetDetailInfo, passed to newPresenter as its repository
   * argument.
   */
  private final Provider<AssetDetailInfo> repositoryProvider;

  private final Provider<AmplifyRepository> amplifyProvider;

  /**
   * Despite its name this supplies a CredentialStore, passed to newPresenter as its state
   * argument.
   */
  private final Provider<CredentialStore> stateProvider;

  private final Provider<AnalyticsTracker> helperProvider;

  private final Provider<UserSessionManager> resolverProvider;

  private final Provider<UserInfoRepository> preferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LifecycleOwner> lifecycleProvider;

  private final Provider<AnalyticsTracker2> bidProvider;

  private final Provider<SearchFallBackData> fallBackProvider;

  private final Provider<SearchDataRepository> searchProvider;

  /**
   * Providers are stored without a null check; a null provider only fails when get() dereferences
   * it, with a NullPointerException.
   */
  public DetailsPresenterFactory(Provider<DetailsPresenter> presenterProvider,
      Provider<AssetDetailInfo> repositoryProvider, Provider<AmplifyRepository> amplifyProvider,
      Provider<CredentialStore> stateProvider, Provider<AnalyticsTracker> helperProvider,
      Provider<UserSessionManager> resolverProvider, Provider<UserInfoRepository> preferencesProvider,
      Provider<Context> contextProvider, Provider<LifecycleOwner> lifecycleProvider,
      Provider<AnalyticsTracker2> bidProvider, Provider<SearchFallBackData> fallBackProvider,
      Provider<SearchDataRepository> searchProvider) {
    this.presenterProvider = presenterProvider;
    this.repositoryProvider = repositoryProvider;
    this.amplifyProvider = amplifyProvider;
    this.stateProvider = stateProvider;
    this.helperProvider = helperProvider;
    this.resolverProvider = resolverProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.bidProvider = bidProvider;
    this.fallBackProvider = fallBackProvider;
    this.searchProvider = searchProvider;
  }

  @Override
  public ProductDetailPresenter get() {
    // Java evaluates these provider calls left to right, so any side effects happen in this order;
    // a provider that throws stops construction before any presenter exists.
    return newPresenter(presenterProvider.get(), repositoryProvider.get(), amplifyProvider.get(), stateProvider.get(), helperProvider.get(), resolverProvider.get(), preferencesProvider.get(), contextProvider.get(), lifecycleProvider.get(), bidProvider.get(), fallBackProvider.get(), searchProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same twelve providers in the same order.
   */
  public static DetailsPresenterFactory create(Provider<DetailsPresenter> presenterProvider,
      Provider<AssetDetailInfo> repositoryProvider, Provider<AmplifyRepository> amplifyProvider,
      Provider<CredentialStore> stateProvider, Provider<AnalyticsTracker> helperProvider,
      Provider<UserSessionManager> resolverProvider, Provider<UserInfoRepository> preferencesProvider,
      Provider<Context> contextProvider, Provider<LifecycleOwner> lifecycleProvider,
      Provider<AnalyticsTracker2> bidProvider, Provider<SearchFallBackData> fallBackProvider,
      Provider<SearchDataRepository> searchProvider) {
    return new DetailsPresenterFactory(presenterProvider, repositoryProvider, amplifyProvider, stateProvider, helperProvider, resolverProvider, preferencesProvider, contextProvider, lifecycleProvider, bidProvider, fallBackProvider, searchProvider);
  }

  /**
   * Arguments are forwarded in the order received, so this parameter list must stay aligned with
   * the ProductDetailPresenter constructor's parameters.
   */
  public static ProductDetailPresenter newPresenter(DetailsPresenter presenter,
      AssetDetailInfo repository, AmplifyRepository amplifyRepository, CredentialStore state,
      AnalyticsTracker helper, UserSessionManager resolver, UserInfoRepository preferences,
      Context context, LifecycleOwner lifecycle, AnalyticsTracker2 bid,
      SearchFallBackData fallBackData, SearchDataRepository searchDataRepository) {
    return new ProductDetailPresenter(
        presenter,
        repository,
        amplifyRepository,
        state,
        helper,
        resolver,
        preferences,
        context,
        lifecycle,
        bid,
        fallBackData,
        searchDataRepository);
  }
}
