// Stand-in for Amplify's configuration (com.amplifyframework:core): the amplifyconfiguration JSON
// read from a raw resource, with each category's "plugins" object.
package com.amplifyframework.core;

import android.content.Context;

import com.amplifyframework.AmplifyException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class AmplifyConfiguration {
  private final JSONObject json;

  private AmplifyConfiguration(JSONObject json) {
    this.json = json;
  }

  public static AmplifyConfiguration fromConfigFile(Context context, int configFileResourceId) throws AmplifyException {
    try (InputStream in = context.getResources().openRawResource(configFileResourceId)) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
      return new AmplifyConfiguration(new JSONObject(out.toString("UTF-8")));
    } catch (Exception e) {
      throw new AmplifyException("Failed to read the Amplify configuration", e, "Check the amplifyconfiguration resource.");
    }
  }

  JSONObject pluginConfiguration(String category, String pluginKey) {
    JSONObject section = json.optJSONObject(category);
    JSONObject plugins = section == null ? null : section.optJSONObject("plugins");
    return plugins == null ? null : plugins.optJSONObject(pluginKey);
  }
}
