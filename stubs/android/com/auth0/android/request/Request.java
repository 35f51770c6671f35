// Stand-in for Auth0's request (com.auth0.android:auth0): start runs it and answers the callback.
package com.auth0.android.request;

import com.auth0.android.Auth0Exception;
import com.auth0.android.callback.Callback;

public interface Request<T, U extends Auth0Exception> {
  void start(Callback<T, U> callback);
}
