/*
 * Builds a new LinkModel on every get call from the a_2 value its Provider returns at that moment;
 * create and newInstance are static shortcuts for the same two steps.
 */
package link.di;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkModelFactory implements Factory<LinkModel> {
    private final Provider<M9.e_2.a_2> subcomponentBuilder;

    public LinkModelFactory(Provider<M9.e_2.a_2> provider) {
        this.subcomponentBuilder = provider;
    }

    @Override
    public LinkModel get() {
        return newInstance(this.subcomponentBuilder.get());
    }

    public static LinkModelFactory create(Provider<M9.e_2.a_2> provider) {
        return new LinkModelFactory(provider);
    }

    public static LinkModel newInstance(M9.e_2.a_2 builder) {
        return new LinkModel(builder);
    }
}
