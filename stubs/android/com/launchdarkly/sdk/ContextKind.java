// Stand-in for LaunchDarkly's ContextKind (com.launchdarkly:launchdarkly-java-sdk-common, not served).
package com.launchdarkly.sdk;

public final class ContextKind {
  public static final ContextKind DEFAULT = new ContextKind("user");
  private final String name;

  private ContextKind(String name) {
    this.name = name;
  }

  public static ContextKind of(String name) {
    return name == null || name.isEmpty() || name.equals(DEFAULT.name) ? DEFAULT : new ContextKind(name);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ContextKind && ((ContextKind) other).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }

  @Override
  public String toString() {
    return name;
  }
}
