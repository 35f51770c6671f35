// Stand-in for LaunchDarkly's LDContext (com.launchdarkly:launchdarkly-java-sdk-common, not served):
// a context kind, key and attributes (or several contexts at once); toString gives its JSON as the
// real one does.
package com.launchdarkly.sdk;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LDContext {
  private final ContextKind kind;
  private final String key;
  private final boolean anonymous;
  private final Map<String, String> attributes;
  private final LDContext[] multiple;

  private LDContext(ContextKind kind, String key, boolean anonymous, Map<String, String> attributes, LDContext[] multiple) {
    this.kind = kind;
    this.key = key;
    this.anonymous = anonymous;
    this.attributes = attributes;
    this.multiple = multiple;
  }

  public static ContextBuilder builder(String key) {
    return new ContextBuilder(ContextKind.DEFAULT, key);
  }

  public static ContextBuilder builder(ContextKind kind, String key) {
    return new ContextBuilder(kind, key);
  }

  public static LDContext createMulti(LDContext... contexts) {
    return new LDContext(ContextKind.of("multi"), null, false, new LinkedHashMap<>(), contexts.clone());
  }

  private JSONObject toJson(boolean withKind) throws Exception {
    JSONObject json = new JSONObject();
    if (withKind) json.put("kind", kind.toString());
    if (multiple != null) {
      for (LDContext c : multiple) json.put(c.kind.toString(), c.toJson(false));
      return json;
    }
    json.put("key", key);
    if (anonymous) json.put("anonymous", true);
    for (Map.Entry<String, String> e : attributes.entrySet()) json.put(e.getKey(), e.getValue());
    return json;
  }

  @Override
  public String toString() {
    try {
      return "Context(" + toJson(true) + ")";
    } catch (Exception e) {
      return "Context(" + kind + ":" + key + ")";
    }
  }

  public static final class ContextBuilder {
    private final ContextKind kind;
    private final String key;
    private boolean anonymous;
    private final Map<String, String> attributes = new LinkedHashMap<>();

    ContextBuilder(ContextKind kind, String key) {
      this.kind = kind;
      this.key = key;
    }

    public ContextBuilder anonymous(boolean anonymous) {
      this.anonymous = anonymous;
      return this;
    }

    public ContextBuilder set(String attributeName, String value) {
      attributes.put(attributeName, value);
      return this;
    }

    public LDContext build() {
      return new LDContext(kind, key, anonymous, attributes, null);
    }
  }
}
