package app.bidding3;

import android.content.Context;

import androidx.lifecycle.y_2;

import app.auth.AnalyticsTracker;
import app.auth.CredentialStore;
import app.auth.UserSessionManager;
import app.userinfo.UserInfoRepository;

import analytics3.AnalyticsTracker2;

import Gb.e_2;
import Gb.i_2;

import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.details.data.SearchFallBackData;
import com.landanor.RitchieBros.search.data.SearchDataRepository;

/**
 * Builds ProductDetailPresenter from twelve providers; field names like stateProvider do not match
 * their types, so go by the type.
 */
public final class DetailsPresenterFactory implements e_2<ProductDetailPresenter> {
  private final i_2<DetailsPresenter> presenterProvider;

  private final i_2<AssetDetailInfo> repositoryProvider;

  private final i_2<AmplifyRepository> amplifyProvider;

  private final i_2<CredentialStore> stateProvider;

  private final i_2<AnalyticsTracker> helperProvider;

  private final i_2<UserSessionManager> resolverProvider;

  private final i_2<UserInfoRepository> preferencesProvider;

  private final i_2<Context> contextProvider;

  private final i_2<y_2> lifecycleProvider;

  private final i_2<AnalyticsTracker2> bidProvider;

  private final i_2<SearchFallBackData> fallBackProvider;

  private final i_2<SearchDataRepository> searchProvider;

  /**
   * Parameters are positional and several share loose names; keep this order in step with create
   * and newPresenter.
   */
  public DetailsPresenterFactory(i_2<DetailsPresenter> presenterProvider,
      i_2<AssetDetailInfo> repositoryProvider, i_2<AmplifyRepository> amplifyProvider,
      i_2<CredentialStore> stateProvider, i_2<AnalyticsTracker> helperProvider,
      i_2<UserSessionManager> resolverProvider, i_2<UserInfoRepository> preferencesProvider,
      i_2<Context> contextProvider, i_2<y_2> lifecycleProvider,
      i_2<AnalyticsTracker2> bidProvider, i_2<SearchFallBackData> fallBackProvider,
      i_2<SearchDataRepository> searchProvider) {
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
    // All twelve providers are resolved on every call, in constructor order, so any per-call
    // provider yields fresh values each time.
    return newPresenter(presenterProvider.get(), repositoryProvider.get(), amplifyProvider.get(), stateProvider.get(), helperProvider.get(), resolverProvider.get(), preferencesProvider.get(), contextProvider.get(), lifecycleProvider.get(), bidProvider.get(), fallBackProvider.get(), searchProvider.get());
  }

  public static DetailsPresenterFactory create(i_2<DetailsPresenter> presenterProvider,
      i_2<AssetDetailInfo> repositoryProvider, i_2<AmplifyRepository> amplifyProvider,
      i_2<CredentialStore> stateProvider, i_2<AnalyticsTracker> helperProvider,
      i_2<UserSessionManager> resolverProvider, i_2<UserInfoRepository> preferencesProvider,
      i_2<Context> contextProvider, i_2<y_2> lifecycleProvider,
      i_2<AnalyticsTracker2> bidProvider, i_2<SearchFallBackData> fallBackProvider,
      i_2<SearchDataRepository> searchProvider) {
    return new DetailsPresenterFactory(presenterProvider, repositoryProvider, amplifyProvider, stateProvider, helperProvider, resolverProvider, preferencesProvider, contextProvider, lifecycleProvider, bidProvider, fallBackProvider, searchProvider);
  }

  /**
   * Arguments go to the ProductDetailPresenter constructor in this exact order; swapping two of
   * the same type would still compile.
   */
  public static ProductDetailPresenter newPresenter(DetailsPresenter presenter,
      AssetDetailInfo repository, AmplifyRepository amplifyRepository, CredentialStore state,
      AnalyticsTracker helper, UserSessionManager resolver, UserInfoRepository preferences,
      Context context, y_2 lifecycle, AnalyticsTracker2 bid,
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
