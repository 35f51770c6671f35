package app.bidhistory;

public final class LifecycleOwnerFactory implements Gb.e_2<androidx.lifecycle.y_2> {
  /**
   * Static so the component can call it without creating a factory instance.
   */
  public static androidx.lifecycle.y_2 provideLifecycle(TreeOwner viewModelModule) {
    return Gb.h_2.e(viewModelModule.provideLifecycle());
  }
}
