/*
 * Supplies g_2 instances built from three Providers: a d_2.a_2 value, a LinkActivityContract and a
 * K9.e_2 value. Each get call queries all three Providers in constructor order and passes the
 * results to a new g_2.
 */
package link.di;

import dagger.internal.Factory;

import M9.d_2;

import com.stripe.android.link.LinkActivityContract;
import com.stripe.android.link.g_2;

import javax.inject.Provider;

public final class LinkViewModelFactory implements Factory<g_2> {
    private final Provider<LinkActivityContract> activityContract;
    private final Provider<K9.e_2> configProvider;
    private final Provider<d_2.a_2> subcomponentBuilder;

    /**
     * The parameter order here matches newInstance and the g_2 constructor, not the order the
     * fields are declared in, so the first Provider is the subcomponent builder.
     */
    public LinkViewModelFactory(Provider<d_2.a_2> provider, Provider<LinkActivityContract> provider2, Provider<K9.e_2> provider3) {
        this.subcomponentBuilder = provider;
        this.activityContract = provider2;
        this.configProvider = provider3;
    }

    @Override
    public g_2 get() {
        return newInstance(this.subcomponentBuilder.get(), this.activityContract.get(), this.configProvider.get());
    }

    public static LinkViewModelFactory create(Provider<d_2.a_2> provider, Provider<LinkActivityContract> provider2, Provider<K9.e_2> provider3) {
        return new LinkViewModelFactory(provider, provider2, provider3);
    }

    public static g_2 newInstance(d_2.a_2 builder, LinkActivityContract linkActivityContract, K9.e_2 config) {
        return new g_2(builder, linkActivityContract, config);
    }
}
