/*
 * Takes the Context from the TreeOwner module and throws if the module returns null.
 */
package app.bidhistory;

import android.content.Context;

public final class ContextFactory {
  public static Context provideContext(TreeOwner viewModelModule) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(viewModelModule.provideContext());
  }
}
