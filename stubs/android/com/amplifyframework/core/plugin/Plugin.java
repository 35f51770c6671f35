// Stand-in for Amplify's plugin base (com.amplifyframework:core): a plugin reads its part of the
// Amplify configuration (category "plugins" -> plugin key).
package com.amplifyframework.core.plugin;

import android.content.Context;

import com.amplifyframework.AmplifyException;

import org.json.JSONObject;

public abstract class Plugin {
  public abstract String getCategory();

  public abstract String getPluginKey();

  public abstract void configure(JSONObject pluginConfiguration, Context context) throws AmplifyException;
}
