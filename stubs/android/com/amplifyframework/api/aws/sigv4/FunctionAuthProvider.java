// Stand-in for Amplify's AWS Lambda authorizer token source (com.amplifyframework:aws-api).
package com.amplifyframework.api.aws.sigv4;

public interface FunctionAuthProvider {
  String getLatestAuthToken();
}
