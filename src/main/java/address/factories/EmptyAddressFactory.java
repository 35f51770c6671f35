/*
 * A Dagger factory that creates a new, empty e_2 on every request, and keeps a single factory
 * instance that is made lazily.
 */
package address.factories;

import com.stripe.android.paymentsheet.addresselement.e_2;

import dagger.internal.Factory;

public final class EmptyAddressFactory implements Factory<e_2> {

	/**
	 * The holder class is loaded only on the first getInstance call, so the singleton is created
	 * lazily without locking.
	 */
	private static final class InstanceHolder {

		private static final EmptyAddressFactory INSTANCE = new EmptyAddressFactory();

		static EmptyAddressFactory get() {
			return INSTANCE;
		}
	}

	public static EmptyAddressFactory getInstance() {
		return InstanceHolder.get();
	}

	/**
	 * Each call makes a new object, so get never shares an e_2 between callers.
	 */
	public static e_2 createEmpty() {
		return new e_2();
	}

	@Override
	public e_2 get() {
		return createEmpty();
	}
}
