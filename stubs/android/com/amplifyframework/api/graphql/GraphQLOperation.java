// Stand-in for Amplify's GraphQL operation (com.amplifyframework:core): a started request or
// subscription that can be cancelled.
package com.amplifyframework.api.graphql;

public class GraphQLOperation<R> {
  private volatile boolean canceled;

  public GraphQLOperation(GraphQLRequest<R> request) {
  }

  public void cancel() {
    canceled = true;
  }

  public boolean isCanceled() {
    return canceled;
  }
}
