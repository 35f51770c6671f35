// Stand-in for Amplify's API category (com.amplifyframework:core): query, mutate and subscribe go to
// the API plugin that Amplify.configure set up; before that they fail as Amplify does.
package com.amplifyframework.api;

import com.amplifyframework.api.graphql.GraphQLOperation;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.core.Action;
import com.amplifyframework.core.Consumer;

public final class ApiCategory {
  /**
   * This stub holds a single plugin, and a second setPlugin replaces the first; Amplify's
   * categories keep each added plugin under its plugin key.
   */
  private Plugin plugin;

  /** What an API plugin offers to the category. */
  public abstract static class Plugin extends com.amplifyframework.core.plugin.Plugin {
    @Override
    public String getCategory() {
      return "api";
    }

    public abstract <R> GraphQLOperation<R> query(String apiName, GraphQLRequest<R> request, Consumer<GraphQLResponse<R>> onResponse, Consumer<ApiException> onFailure);

    public abstract <R> GraphQLOperation<R> mutate(String apiName, GraphQLRequest<R> request, Consumer<GraphQLResponse<R>> onResponse, Consumer<ApiException> onFailure);

    public abstract <R> GraphQLOperation<R> subscribe(String apiName, GraphQLRequest<R> request, Consumer<String> onSubscriptionEstablished,
        Consumer<GraphQLResponse<R>> onNextResponse, Consumer<ApiException> onSubscriptionFailure, Action onSubscriptionComplete);
  }

  public void setPlugin(Plugin plugin) {
    this.plugin = plugin;
  }

  private Plugin plugin() {
    if (plugin == null) {
      throw new IllegalStateException("Tried to use the API category before it was configured.");
    }
    return plugin;
  }

  public <R> GraphQLOperation<R> query(String apiName, GraphQLRequest<R> request, Consumer<GraphQLResponse<R>> onResponse, Consumer<ApiException> onFailure) {
    return plugin().query(apiName, request, onResponse, onFailure);
  }

  public <R> GraphQLOperation<R> mutate(String apiName, GraphQLRequest<R> request, Consumer<GraphQLResponse<R>> onResponse, Consumer<ApiException> onFailure) {
    return plugin().mutate(apiName, request, onResponse, onFailure);
  }

  public <R> GraphQLOperation<R> subscribe(String apiName, GraphQLRequest<R> request, Consumer<String> onSubscriptionEstablished,
      Consumer<GraphQLResponse<R>> onNextResponse, Consumer<ApiException> onSubscriptionFailure, Action onSubscriptionComplete) {
    return plugin().subscribe(apiName, request, onSubscriptionEstablished, onNextResponse, onSubscriptionFailure, onSubscriptionComplete);
  }
}
