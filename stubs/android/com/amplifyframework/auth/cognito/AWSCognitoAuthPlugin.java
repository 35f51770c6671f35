// Stand-in for Amplify's Cognito auth plugin (com.amplifyframework:aws-auth-cognito): Cognito sign-in
// is not rebuilt. The plugin takes its configuration and gives no AWS credentials, so AWS_IAM APIs
// are called unsigned.
package com.amplifyframework.auth.cognito;

import android.content.Context;

import com.amplifyframework.core.plugin.Plugin;

import org.json.JSONObject;

public final class AWSCognitoAuthPlugin extends Plugin {
  @Override
  public String getCategory() {
    return "auth";
  }

  @Override
  public String getPluginKey() {
    return "awsCognitoAuthPlugin";
  }

  @Override
  public void configure(JSONObject pluginConfiguration, Context context) {
  }
}
