/*
 * A Dagger factory for k_2. It holds thirteen providers and turns them into the arguments of the
 * k_2 constructor. create wraps the providers, newInstance calls the constructor, and get resolves
 * the providers and calls newInstance. Twelve providers are resolved to values inside get.
 * paymentConfiguration is the exception: it stays a Provider and is handed to k_2 unresolved, so
 * it is only read when k_2 calls it. Nothing is cached, so each get call builds a new k_2 with
 * freshly resolved dependencies.
 */
package payment.sheet.factories;

import retry.RetryStrategy;

import android.app.Application;

import callbacks.ClickAction;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.customersheet.CustomerSheet$Configuration;
import com.stripe.android.customersheet.k_2;
import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentsheet.model.PaymentSelection;

import dagger.internal.Factory;

import dispatch.DispatchContext;

import facades.Facade;

import javax.inject.Provider;

import steps.DefaultEntryStep;

import mappers.BidStatusMapper;

public final class SelmeNixFactory implements Factory<k_2> {

	private final Provider<Application> application;

	/**
	 * Resolved on every get call, so the selection k_2 receives is whatever the provider returns
	 * at build time.
	 */
	private final Provider<PaymentSelection> paymentSelection;

	/**
	 * Unlike the other fields, this provider is passed on as it is rather than resolved. k_2
	 * decides when, and how often, the configuration is read.
	 */
	private final Provider<PaymentConfiguration> paymentConfiguration;

	private final Provider<CustomerSheet$Configuration> configuration;

	private final Provider<SheetEnvironment> environment;

	private final Provider<DefaultEntryStep> defaultEntryStep;

	private final Provider<Facade> facade;

	private final Provider<RetryStrategy> retryStrategy;

	private final Provider<DispatchContext> dispatcher;

	private final Provider<ClickAction<Boolean>> clickAction;

	private final Provider<ConfirmationHandler.a_2> confirmationHandler;

	private final Provider<FacetValueItem> facetValueItem;

	private final Provider<BidStatusMapper> bidStatusMapper;

	public SelmeNixFactory(Provider<Application> application,
			Provider<PaymentSelection> paymentSelection,
			Provider<PaymentConfiguration> paymentConfiguration,
			Provider<CustomerSheet$Configuration> configuration,
			Provider<SheetEnvironment> environment,
			Provider<DefaultEntryStep> defaultEntryStep,
			Provider<Facade> facade,
			Provider<RetryStrategy> retryStrategy,
			Provider<DispatchContext> dispatcher,
			Provider<ClickAction<Boolean>> clickAction,
			Provider<ConfirmationHandler.a_2> confirmationHandler,
			Provider<FacetValueItem> facetValueItem,
			Provider<BidStatusMapper> bidStatusMapper) {
		this.application = application;
		this.paymentSelection = paymentSelection;
		this.paymentConfiguration = paymentConfiguration;
		this.configuration = configuration;
		this.environment = environment;
		this.defaultEntryStep = defaultEntryStep;
		this.facade = facade;
		this.retryStrategy = retryStrategy;
		this.dispatcher = dispatcher;
		this.clickAction = clickAction;
		this.confirmationHandler = confirmationHandler;
		this.facetValueItem = facetValueItem;
		this.bidStatusMapper = bidStatusMapper;
	}

	/**
	 * The thirteen providers are stored positionally. Swapping two providers of the same type
	 * would still compile but would wire the wrong dependency.
	 */
	public static SelmeNixFactory create(Provider<Application> application,
			Provider<PaymentSelection> paymentSelection,
			Provider<PaymentConfiguration> paymentConfiguration,
			Provider<CustomerSheet$Configuration> configuration,
			Provider<SheetEnvironment> environment,
			Provider<DefaultEntryStep> defaultEntryStep,
			Provider<Facade> facade,
			Provider<RetryStrategy> retryStrategy,
			Provider<DispatchContext> dispatcher,
			Provider<ClickAction<Boolean>> clickAction,
			Provider<ConfirmationHandler.a_2> confirmationHandler,
			Provider<FacetValueItem> facetValueItem,
			Provider<BidStatusMapper> bidStatusMapper) {
		return new SelmeNixFactory(application,
                paymentSelection,
                paymentConfiguration,
                configuration,
                environment,
                defaultEntryStep,
                facade,
                retryStrategy,
                dispatcher,
                clickAction,
                confirmationHandler,
                facetValueItem,
                bidStatusMapper);
	}

	/**
	 * The third parameter is a Provider, not a PaymentConfiguration. Callers must hand over a
	 * provider even when they already have a configuration value.
	 */
	public static k_2 newInstance(Application application,
			PaymentSelection paymentSelection, Provider<PaymentConfiguration> paymentConfiguration,
			CustomerSheet$Configuration configuration,
			SheetEnvironment environment,
			DefaultEntryStep defaultEntryStep,
			Facade facade,
			RetryStrategy retryStrategy,
			DispatchContext dispatcher,
			ClickAction<Boolean> clickAction,
			ConfirmationHandler.a_2 confirmationHandler,
			FacetValueItem facetValueItem,
			BidStatusMapper bidStatusMapper) {
		return new k_2(application,
				paymentSelection,
				paymentConfiguration,
				configuration,
				environment,
				defaultEntryStep,
				facade,
				retryStrategy,
				dispatcher,
				clickAction,
				confirmationHandler,
				facetValueItem,
				bidStatusMapper);
	}

	/**
	 * Twelve get calls run in argument order before the constructor runs. If one of them throws,
	 * no k_2 is built and any providers after it are not called. The paymentConfiguration field is
	 * forwarded without calling get.
	 */
	@Override
	public k_2 get() {
		return newInstance(application.get(),
				paymentSelection.get(),
                paymentConfiguration,
                configuration.get(),
				environment.get(),
				defaultEntryStep.get(),
				facade.get(),
				retryStrategy.get(),
				dispatcher.get(),
				clickAction.get(),
				confirmationHandler.get(),
				facetValueItem.get(),
				bidStatusMapper.get());
	}
}
