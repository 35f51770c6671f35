/*
 * Stores the given UserSessionManager in the view's userInfoController field, the only member this
 * injector sets.
 */
package com.landanor.RitchieBros.fragments;

import app.auth.UserSessionManager;

public final class ProfileViewInBidding_MembersInjector {
  public static void injectUserInfoController(ProfileViewInBidding instance, UserSessionManager userInfoController) {
    instance.userInfoController = userInfoController;
  }
}
