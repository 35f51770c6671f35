// Stand-in for Amplify's GraphQL response (com.amplifyframework:core): the data read into the
// request's type, and the errors the server listed.
package com.amplifyframework.api.graphql;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GraphQLResponse<T> {
  private final T data;
  private final List<Error> errors;

  public GraphQLResponse(T data, List<Error> errors) {
    this.data = data;
    this.errors = errors == null ? new ArrayList<>() : errors;
  }

  public T getData() {
    return data;
  }

  public List<Error> getErrors() {
    return errors;
  }

  public boolean hasData() {
    return data != null;
  }

  public boolean hasErrors() {
    return !errors.isEmpty();
  }

  /**
   * Keeps only message and extensions; Amplify's error also carries locations and path.
   */
  public static final class Error {
    private final String message;
    private final Map<String, Object> extensions;

    public Error(String message, Map<String, Object> extensions) {
      this.message = message;
      this.extensions = extensions;
    }

    public String getMessage() {
      return message;
    }

    public Map<String, Object> getExtensions() {
      return extensions;
    }
  }
}
