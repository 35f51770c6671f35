/*
 * Dagger factory that, on each get, pulls a Context from the provider and wraps it in a new
 * ContextHolder. newInstance builds one directly from a given Context, and create is equivalent to
 * the constructor.
 */
package link;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextFactory implements Factory<ContextHolder> {
  private final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  public static ContextHolder newInstance(Context context) {
    return new ContextHolder(context);
  }

  @Override
  public ContextHolder get() {
    return newInstance(contextProvider.get());
  }
}
