/*
 * Exposes one static creation path that Dagger-generated code can call for an AddressElement. The
 * work is handed to AddressElementModule.INSTANCE.provideElement, and its result is checked for
 * null.
 */
package address.factories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.stripe.android.uicore.elements.IdentifierSpec;

import elements.AddressElement;

import java.util.Map;

public final class AddressElementFactory implements Factory<AddressElement> {

	/**
	 * The four arguments go to provideElement unchanged and in the same order. If the module
	 * returns null, Preconditions.checkNotNull throws a NullPointerException, so callers never
	 * receive null.
	 */
	public static AddressElement create(Context context,
			String apiKey, Map<IdentifierSpec, String> rawSelectorMapping, Map<IdentifierSpec, String> additionalFields) {
		return Preconditions.checkNotNull(AddressElementModule.INSTANCE.provideElement(context,
                apiKey,
                rawSelectorMapping, additionalFields));
	}
}
