/*
 * Builds LinkViewModel objects from four injected providers and a placement given at call time.
 * get asks each Provider for a value on every call and passes the values, with the placement, to
 * newInstance, which calls the LinkViewModel constructor. create is a static wrapper around the
 * constructor.
 */
package linksignup;

import analytics.AnalyticsTracker;

import com.stripe.android.link.LinkConfiguration;

import forms.FormElement;

import javax.inject.Provider;

import link.LinkController;

public final class LinkViewModelFactory {
  private final Provider<LinkConfiguration> configProvider;

  private final Provider<LinkController> controllerProvider;

  private final Provider<FormElement> elementProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public LinkViewModelFactory(Provider<LinkConfiguration> configProvider,
      Provider<LinkController> controllerProvider, Provider<FormElement> elementProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    this.configProvider = configProvider;
    this.controllerProvider = controllerProvider;
    this.elementProvider = elementProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * The providers are queried in the order config, controller, element, analytics. Whether each
   * returns a new or a shared object depends on how that Provider is bound.
   */
  public LinkViewModel get(SaveForFutureUsePlacement placement) {
    return newInstance(placement, configProvider.get(), controllerProvider.get(), elementProvider.get(), analyticsProvider.get());
  }

  public static LinkViewModelFactory create(Provider<LinkConfiguration> configProvider,
      Provider<LinkController> controllerProvider, Provider<FormElement> elementProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new LinkViewModelFactory(configProvider, controllerProvider, elementProvider, analyticsProvider);
  }

  /**
   * Lets callers that already hold all four dependencies build a view model without going through
   * providers.
   */
  public static LinkViewModel newInstance(SaveForFutureUsePlacement placement,
      LinkConfiguration config, LinkController controller, FormElement element,
      AnalyticsTracker analytics) {
    return new LinkViewModel(placement, config, controller, element, analytics);
  }
}
