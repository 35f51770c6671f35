// Stand-in for Amplify's API exception (com.amplifyframework:core).
package com.amplifyframework.api;

import com.amplifyframework.AmplifyException;

public class ApiException extends AmplifyException {
  public ApiException(String message, Throwable cause, String recoverySuggestion) {
    super(message, cause, recoverySuggestion);
  }
}
