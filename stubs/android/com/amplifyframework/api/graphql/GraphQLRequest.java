// Stand-in for Amplify's GraphQL request (com.amplifyframework:core): a document, its variables, the
// type the answer's data is read into, and the request body sent to the GraphQL endpoint.
package com.amplifyframework.api.graphql;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class GraphQLRequest<R> {
  private final Type responseType;
  private final VariablesSerializer variablesSerializer;

  public interface VariablesSerializer {
    String serialize(Map<String, Object> variables);
  }

  protected GraphQLRequest(Type responseType, VariablesSerializer variablesSerializer) {
    this.responseType = responseType;
    this.variablesSerializer = variablesSerializer;
  }

  public abstract String getQuery();

  public abstract Map<String, Object> getVariables();

  public Type getResponseType() {
    return responseType;
  }

  /** The JSON body: {"query": ..., "variables": ...}. */
  public String getContent() {
    JsonObject body = new JsonObject();
    body.addProperty("query", getQuery());
    body.add("variables", JsonParser.parseString(variablesSerializer.serialize(getVariables())));
    return body.toString();
  }
}
