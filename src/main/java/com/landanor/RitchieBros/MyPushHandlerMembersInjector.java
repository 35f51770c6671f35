package com.landanor.RitchieBros;

import com.google.gson.Gson;

import inject.Injector;

public final class MyPushHandlerMembersInjector implements Injector<MyPushHandler> {
  /**
   * Supplies the Gson that processPushData uses for dual pushes.
   */
  public static void injectGson(MyPushHandler instance, Gson gson) {
    instance.gson = gson;
  }
}
