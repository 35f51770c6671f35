/*
 * Base screen that reports fragment start and stop as onScreenVisible and onScreenHidden calls,
 * and supplies a BiddingScreenObserver built on itself as the lifecycle delegate.
 */
package app.bidding;

import app.di.BiddingScreenObserver;
import app.di.ScreenLifecycleCallbacks;

import app.push.BaseFragment;

public abstract class BaseScreen extends BaseFragment {

  @Override
  public String getScreenName() {
    return null;
  }

  @Override
  protected ScreenLifecycleCallbacks createLifecycleDelegate() {
    return new BiddingScreenObserver(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    onScreenVisible();
  }

  @Override
  public void onStop() {
    super.onStop();
    onScreenHidden();
  }

  public abstract void onScreenVisible();

  public abstract void onScreenHidden();

}
