// Stand-in for Google Tag Manager v4's Container (play-services-tagmanager, not served): values are
// read from the constant macros of the container JSON (resource.macros, "instance_name" and
// "vtp_value"); a missing key answers "" as GTM does.
package com.google.android.gms.tagmanager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Container {
  private final String containerId;
  private final Map<String, String> values = new HashMap<>();
  private final Map<String, FunctionCallMacroCallback> macroCallbacks = new HashMap<>();

  public interface FunctionCallMacroCallback {
    Object getValue(String functionName, Map<String, Object> parameters);
  }

  Container(String containerId, String json) {
    this.containerId = containerId;
    try {
      JSONArray macros = new JSONObject(json).getJSONObject("resource").optJSONArray("macros");
      for (int i = 0; macros != null && i < macros.length(); i++) {
        JSONObject macro = macros.getJSONObject(i);
        if (macro.has("instance_name")) values.put(macro.getString("instance_name"), macro.optString("vtp_value", ""));
      }
    } catch (Exception e) {
      // an unreadable container holds no values
    }
  }

  public String getContainerId() {
    return containerId;
  }

  public String getString(String key) {
    String value = values.get(key);
    return value == null ? "" : value;
  }

  public void registerFunctionCallMacroCallback(String customMacroName, FunctionCallMacroCallback callback) {
    macroCallbacks.put(customMacroName, callback);
  }
}
