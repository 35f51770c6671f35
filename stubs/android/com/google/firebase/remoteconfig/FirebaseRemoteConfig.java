// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): there is no Firebase
// server here, so the values are the in-app defaults (res/xml/remote_config_defaults); fetch
// completes at once with nothing new, activate applies nothing.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Serves values only from defaults that setDefaultsAsync reads at once from entry elements of an
 * XML resource; fetch and activate do nothing, and the stored settings are never read.
 */
public class FirebaseRemoteConfig {
  public static final String DEFAULT_VALUE_FOR_STRING = "";
  public static final long DEFAULT_VALUE_FOR_LONG = 0L;
  private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
  private static final Map<String, FirebaseRemoteConfig> instances = new HashMap<>();

  private final Context context;
  private final Map<String, String> defaults = new HashMap<>();
  private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

  private FirebaseRemoteConfig(Context context) {
    this.context = context;
  }

  public static synchronized FirebaseRemoteConfig getInstance(FirebaseApp app) {
    FirebaseRemoteConfig config = instances.get(app.getName());
    if (config == null) {
      config = new FirebaseRemoteConfig(app.getApplicationContext());
      instances.put(app.getName(), config);
    }
    return config;
  }

  public Task<Void> setDefaultsAsync(int resourceId) {
    Map<String, String> read = new HashMap<>();
    try (XmlResourceParser xml = context.getResources().getXml(resourceId)) {
      String tag = null, key = null, value = null;
      for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
        if (event == XmlPullParser.START_TAG) {
          tag = xml.getName();
        } else if (event == XmlPullParser.END_TAG) {
          if ("entry".equals(xml.getName()) && key != null) {
            // An entry without value text is stored as an empty string; one without a key is
            // dropped.
            read.put(key, value == null ? "" : value);
            key = null;
            value = null;
          }
          tag = null;
        } else if (event == XmlPullParser.TEXT && tag != null) {
          if ("key".equals(tag)) key = xml.getText();
          else if ("value".equals(tag)) value = xml.getText();
        }
      }
    } catch (Exception e) {
      // A parse error keeps none of the entries read.
      return Tasks.forException(e);
    }
    synchronized (defaults) {
      defaults.putAll(read);
    }
    return Tasks.forResult(null);
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    this.settings = settings;
    return Tasks.forResult(null);
  }

  /** Offline: the fetch completes at once and brings nothing new. */
  public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
    return Tasks.forResult(null);
  }

  /** Nothing was fetched, so nothing is activated: false, as Firebase answers then. */
  public Task<Boolean> activate() {
    return Tasks.forResult(false);
  }

  private String value(String key) {
    synchronized (defaults) {
      return defaults.get(key);
    }
  }

  public String getString(String key) {
    String v = value(key);
    return v == null ? DEFAULT_VALUE_FOR_STRING : v;
  }

  public long getLong(String key) {
    String v = value(key);
    try {
      return v == null ? DEFAULT_VALUE_FOR_LONG : Long.parseLong(v.trim());
    } catch (NumberFormatException e) {
      return DEFAULT_VALUE_FOR_LONG;
    }
  }

  public boolean getBoolean(String key) {
    String v = value(key);
    return v != null && TRUE.matcher(v.trim()).matches();
  }
}
