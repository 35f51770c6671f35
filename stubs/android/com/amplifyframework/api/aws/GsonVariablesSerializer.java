// Stand-in for Amplify's Gson variables serializer (com.amplifyframework:aws-api).
package com.amplifyframework.api.aws;

import com.amplifyframework.api.graphql.GraphQLRequest;
import com.google.gson.GsonBuilder;

import java.util.Map;

public final class GsonVariablesSerializer implements GraphQLRequest.VariablesSerializer {
  @Override
  public String serialize(Map<String, Object> variables) {
    return new GsonBuilder().serializeNulls().create().toJson(variables);
  }
}
