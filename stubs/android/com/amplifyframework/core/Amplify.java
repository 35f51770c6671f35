// Stand-in for Amplify's entry point (com.amplifyframework:core): plugins are added, then configured
// once from the configuration; the API category sends GraphQL through the configured API plugin.
package com.amplifyframework.core;

import android.content.Context;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.api.ApiCategory;
import com.amplifyframework.core.plugin.Plugin;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the API category is exposed here, unlike Amplify, which also offers Auth, Storage,
 * DataStore and more.
 */
public final class Amplify {
  public static final ApiCategory API = new ApiCategory();
  private static final List<Plugin> plugins = new ArrayList<>();
  private static boolean configured;

  private Amplify() {
  }

  public static synchronized void addPlugin(Plugin plugin) throws AmplifyException {
    if (configured) {
      throw new AmplifyException("Amplify is already configured", "Add plugins before calling configure.");
    }
    plugins.add(plugin);
  }

  public static synchronized void configure(AmplifyConfiguration configuration, Context context) throws AmplifyException {
    if (configured) {
      throw new AmplifyException("The client issued a subsequent call to `Amplify.configure` after the first had already succeeded.", "Be sure to only call Amplify.configure once");
    }
    for (Plugin plugin : plugins) {
      JSONObject pluginConfiguration = configuration.pluginConfiguration(plugin.getCategory(), plugin.getPluginKey());
      plugin.configure(pluginConfiguration == null ? new JSONObject() : pluginConfiguration, context.getApplicationContext());
      if (plugin instanceof ApiCategory.Plugin) API.setPlugin((ApiCategory.Plugin) plugin);
    }
    configured = true;
  }
}
