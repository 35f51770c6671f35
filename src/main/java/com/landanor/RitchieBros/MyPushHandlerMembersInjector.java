/*
 * Assigns MyPushHandler's package-private gson field, which dual-push parsing reads.
 */
package com.landanor.RitchieBros;

import com.google.gson.Gson;

public final class MyPushHandlerMembersInjector {
  public static void injectGson(MyPushHandler instance, Gson gson) {
    instance.gson = gson;
  }
}
