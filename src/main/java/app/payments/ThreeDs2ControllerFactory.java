/*
 * Forwards an Application, the transaction args and publishableKey to
 * ThreeDs2Module.provideController, and throws NullPointerException if it returns null.
 */
package app.payments;

import android.app.Application;

import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;

public final class ThreeDs2ControllerFactory implements dagger.internal.Factory<eb.j_2> {
    public static eb.j_2 provideController(ThreeDs2Module demoModule, Application application,
                                           Stripe3ds2TransactionContract.Args args, kotlin.coroutines.CoroutineContext publishableKey) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                demoModule.provideController(application, args, publishableKey));
    }
}
