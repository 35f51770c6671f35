/*
 * Single method the built component exposes to fill a ProfileFragment.
 */
package app.account;

public interface ProfileInjector {
    void inject(ProfileFragment profileFragment);
}
