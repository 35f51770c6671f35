// Stand-in for Amplify's result consumer (com.amplifyframework:core).
package com.amplifyframework.core;

public interface Consumer<T> {
  void accept(T value);
}
