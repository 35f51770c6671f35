/*
 * Dagger factory for LinkViewModel that holds four providers and resolves them only when get is
 * called, never at construction. Each get asks every provider for a value and builds a new view
 * model from them, so nothing is cached here.
 */
package link;

import account.AccountManager;

import analytics.AnalyticsReporter;

import com.stripe.android.link.LinkConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

import repository.LinkRepository;

public final class LinkViewModelFactory implements Factory<LinkViewModel> {
  private final Provider<LinkConfiguration> configurationProvider;

  private final Provider<AccountManager> accountProvider;

  private final Provider<LinkRepository> repositoryProvider;

  private final Provider<AnalyticsReporter> analyticsProvider;

  public LinkViewModelFactory(Provider<LinkConfiguration> configurationProvider,
      Provider<AccountManager> accountProvider, Provider<LinkRepository> repositoryProvider,
      Provider<AnalyticsReporter> analyticsProvider) {
    this.configurationProvider = configurationProvider;
    this.accountProvider = accountProvider;
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static LinkViewModelFactory create(Provider<LinkConfiguration> configurationProvider,
      Provider<AccountManager> accountProvider, Provider<LinkRepository> repositoryProvider,
      Provider<AnalyticsReporter> analyticsProvider) {
    return new LinkViewModelFactory(configurationProvider, accountProvider, repositoryProvider, analyticsProvider);
  }

  /**
   * Builds the view model directly from values already resolved. get routes through here, so both
   * paths construct it the same way.
   */
  public static LinkViewModel newInstance(LinkConfiguration configuration,
      AccountManager account, LinkRepository repository, AnalyticsReporter analyticsProvider) {
    return new LinkViewModel(configuration, account, repository, analyticsProvider);
  }

  @Override
  public LinkViewModel get() {
    // Providers are queried in configuration, account, repository, analytics order. Whether each
    // one returns a fresh or a shared object is up to that provider.
    return newInstance(configurationProvider.get(), accountProvider.get(), repositoryProvider.get(), analyticsProvider.get());
  }
}
