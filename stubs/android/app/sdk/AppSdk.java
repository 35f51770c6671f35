// Stand-in for the outside screen-tracking SDK the app calls as app.sdk.AppSdk (which SDK it is can't
// be told from the code; it is not served here): told when a screen's view starts, it records nothing.
package app.sdk;

import android.view.View;

import androidx.fragment.app.Fragment;

public final class AppSdk {
  private AppSdk() {}

  public static void onScreenStarted(View view, Fragment screen) {}
}
