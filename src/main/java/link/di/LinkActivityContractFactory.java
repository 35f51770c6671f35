/*
 * Creates a LinkActivityContract from the D_2 supplied by its Provider. get asks the Provider
 * afresh and builds a new contract on every call. newInstance lets callers construct one from a
 * value they already hold.
 */
package link.di;

import dagger.internal.Factory;

import com.stripe.android.link.LinkActivityContract;

import fa.D_2;

import javax.inject.Provider;

public final class LinkActivityContractFactory implements Factory<LinkActivityContract> {
    private final Provider<D_2> provider;

    public LinkActivityContractFactory(Provider<D_2> provider) {
        this.provider = provider;
    }

    @Override
    public LinkActivityContract get() {
        return newInstance(this.provider.get());
    }

    public static LinkActivityContractFactory create(Provider<D_2> provider) {
        return new LinkActivityContractFactory(provider);
    }

    public static LinkActivityContract newInstance(D_2 dependency) {
        return new LinkActivityContract(dependency);
    }
}
