/*
 * Provides a new StatelessHandler on each get(), while the factory itself is one shared instance.
 */
package payments.flow;

import dagger.internal.Factory;

public final class StatelessFactory implements Factory<StatelessHandler> {

  @Override
  public StatelessHandler get() {
    return newInstance();
  }

  public static StatelessFactory create() {
    return InstanceHolder.get();
  }

  public static StatelessHandler newInstance() {
    return new StatelessHandler();
  }

  /**
   * The holder class delays creating INSTANCE until create() first runs, relying on the JVM's
   * lazy, thread-safe class initialization.
   */
  private static final class InstanceHolder {
    private static final StatelessFactory INSTANCE = new StatelessFactory();

    static StatelessFactory get() {
      return INSTANCE;
    }
  }
}
