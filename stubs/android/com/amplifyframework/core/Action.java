// Stand-in for Amplify's no-argument callback (com.amplifyframework:core).
package com.amplifyframework.core;

public interface Action {
  void call();
}
