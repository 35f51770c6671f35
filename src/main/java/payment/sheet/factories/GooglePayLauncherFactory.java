/*
 * A Dagger factory for EntryStep. It holds six providers and resolves them into constructor
 * arguments each time an instance is requested. create only stores the providers, newInstance
 * builds directly from values already resolved, and get connects the two by calling every provider
 * and then newInstance. Because no instance is cached, each get call produces a new EntryStep.
 */
package payment.sheet.factories;

import callbacks.ClickAction;

import elements.ElementFactory;

import com.stripe.android.googlepaylauncher.j_2;

import dagger.internal.Factory;

import dispatch.DispatchContext;

import wallet.PaymentEnvironment;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import mappers.BidStatusMapper;

import resources.ResourceProvider;

/**
 * The providers are stored unresolved, so no dependency is created until get runs.
 */
public final class GooglePayLauncherFactory implements Factory<EntryStep> {

	private final Provider<ClickAction<Boolean>> clickAction;

	private final Provider<Function1<PaymentEnvironment, j_2>> launcherFactory;

	private final Provider<ResourceProvider> resources;

	private final Provider<ElementFactory> factory;

	private final Provider<BidStatusMapper> bidStatusMapper;

	private final Provider<DispatchContext> dispatcher;

	public GooglePayLauncherFactory(Provider<ClickAction<Boolean>> clickAction,
			Provider<Function1<PaymentEnvironment, j_2>> launcherFactory,
			Provider<ResourceProvider> resources,
			Provider<ElementFactory> factory,
			Provider<BidStatusMapper> bidStatusMapper,
			Provider<DispatchContext> dispatcher) {
		this.clickAction = clickAction;
		this.launcherFactory = launcherFactory;
		this.resources = resources;
		this.factory = factory;
		this.bidStatusMapper = bidStatusMapper;
		this.dispatcher = dispatcher;
	}

	/**
	 * This factory method only wraps the providers and calls no provider. The order of its
	 * arguments must match the constructor, because all six are passed by position.
	 */
	public static GooglePayLauncherFactory create(Provider<ClickAction<Boolean>> clickAction,
			Provider<Function1<PaymentEnvironment, j_2>> launcherFactory,
			Provider<ResourceProvider> resources,
			Provider<ElementFactory> factory,
			Provider<BidStatusMapper> bidStatusMapper,
			Provider<DispatchContext> dispatcher) {
		return new GooglePayLauncherFactory(clickAction,
                launcherFactory,
                resources,
                factory,
                bidStatusMapper,
                dispatcher);
	}

	/**
	 * Lets callers that already hold resolved values bypass the providers. The arguments go to the
	 * EntryStep constructor in the same order, so a change to that constructor must be repeated
	 * here and in get.
	 */
	public static EntryStep newInstance(ClickAction<Boolean> clickAction,
			Function1<PaymentEnvironment, j_2> launcherFactory,
			ResourceProvider resources,
			ElementFactory factory,
			BidStatusMapper bidStatusMapper,
			DispatchContext dispatcher) {
		return new EntryStep(clickAction,
                launcherFactory,
                resources,
                factory,
                bidStatusMapper,
                dispatcher);
	}

	/**
	 * Calls each provider exactly once per invocation, in declaration order. If a provider returns
	 * a new object each time, every EntryStep gets its own dependencies. A provider that throws
	 * stops construction before newInstance is reached.
	 */
	@Override
	public EntryStep get() {
		return newInstance(clickAction.get(),
                launcherFactory.get(),
                resources.get(),
                factory.get(),
                bidStatusMapper.get(),
                dispatcher.get());
	}
}
