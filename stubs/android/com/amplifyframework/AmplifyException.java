// Stand-in for Amplify's base exception (com.amplifyframework:core).
package com.amplifyframework;

public class AmplifyException extends Exception {
  private final String recoverySuggestion;

  public AmplifyException(String message, String recoverySuggestion) {
    super(message);
    this.recoverySuggestion = recoverySuggestion;
  }

  public AmplifyException(String message, Throwable cause, String recoverySuggestion) {
    super(message, cause);
    this.recoverySuggestion = recoverySuggestion;
  }
}
