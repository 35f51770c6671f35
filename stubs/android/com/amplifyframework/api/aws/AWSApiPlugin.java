// Stand-in for Amplify's AWS API plugin (com.amplifyframework:aws-api, not used: it needs OkHttp 5
// and the AWS SDK for Kotlin). It does what the app asks of it with plain HTTP: each query or
// mutation is POSTed as {"query", "variables"} to the endpoint that the named API has in the
// amplify configuration, on a background thread, and the answer's data is read into the request's
// type as Amplify does (a String type gets the whole data object as JSON; any other type the value
// of its single field). AWS_LAMBDA APIs send the function auth provider's token as Authorization;
// AWS_IAM ones go unsigned, since Cognito is a stand-in. Subscriptions use AppSync's real-time
// protocol on a websocket to the endpoint's /realtime path (connection_init, start with the request's
// query and variables, start_ack = established, each data payload read as a query's answer; cancel
// sends stop and closes the socket).
package com.amplifyframework.api.aws;

import android.content.Context;

import com.amplifyframework.AmplifyException;
import com.amplifyframework.api.ApiCategory;
import com.amplifyframework.api.ApiException;
import com.amplifyframework.api.graphql.GraphQLOperation;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.core.Action;
import com.amplifyframework.core.Consumer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class AWSApiPlugin extends ApiCategory.Plugin {
  private static final MediaType JSON = MediaType.get("application/json");
  private final ApiAuthProviders authProviders;
  private final Map<String, JSONObject> apis = new HashMap<>();
  private final OkHttpClient client = new OkHttpClient();
  private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "amplify-api");
    thread.setDaemon(true);
    return thread;
  });
  private final Gson gson = new Gson();

  private AWSApiPlugin(ApiAuthProviders authProviders) {
    this.authProviders = authProviders;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String getPluginKey() {
    return "awsAPIPlugin";
  }

  @Override
  public void configure(JSONObject pluginConfiguration, Context context) throws AmplifyException {
    for (java.util.Iterator<String> names = pluginConfiguration.keys(); names.hasNext(); ) {
      String name = names.next();
      JSONObject api = pluginConfiguration.optJSONObject(name);
      if (api == null || !api.has("endpoint")) {
        throw new AmplifyException("API " + name + " has no endpoint", "Check the amplify configuration.");
      }
      apis.put(name, api);
    }
  }

  @Override
  public <R> GraphQLOperation<R> query(String apiName, GraphQLRequest<R> request, Consumer<GraphQLResponse<R>> onResponse, Consumer<ApiException> onFailure) {
    return send(apiName, request, onResponse, onFailure);
  }

  @Override
  public <R> GraphQLOperation<R> mutate(String apiName, GraphQLRequest<R> request, Consumer<GraphQLResponse<R>> onResponse, Consumer<ApiException> onFailure) {
    return send(apiName, request, onResponse, onFailure);
  }

  @Override
  public <R> GraphQLOperation<R> subscribe(String apiName, GraphQLRequest<R> request, Consumer<String> onSubscriptionEstablished,
      Consumer<GraphQLResponse<R>> onNextResponse, Consumer<ApiException> onSubscriptionFailure, Action onSubscriptionComplete) {
    JSONObject api = api(apiName, onSubscriptionFailure);
    if (api == null) return new GraphQLOperation<>(request);
    String id = java.util.UUID.randomUUID().toString();
    WebSocket[] socket = new WebSocket[1];
    GraphQLOperation<R> operation = new GraphQLOperation<R>(request) {
      @Override
      public void cancel() {
        super.cancel();
        socket[0].send("{\"type\":\"stop\",\"id\":\"" + id + "\"}");
        socket[0].close(1000, null);
      }
    };
    // The socket goes to a plain /realtime URL with no graphql-ws subprotocol and no header or
    // payload query parameters. Amplify's plugin opens the AppSync realtime host with those
    // parameters, which carry the API's auth headers.
    socket[0] = client.newWebSocket(new Request.Builder().url(api.optString("endpoint") + "/realtime").build(), new WebSocketListener() {
      @Override
      public void onOpen(WebSocket webSocket, Response response) {
        webSocket.send("{\"type\":\"connection_init\"}");
      }

      @Override
      public void onMessage(WebSocket webSocket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String type = message.get("type").getAsString();
        if (operation.isCanceled()) return;
        if (type.equals("connection_ack")) {
          JsonObject start = new JsonObject();
          start.addProperty("id", id);
          start.addProperty("type", "start");
          // Only data goes into the start payload here. Amplify's plugin also sends
          // extensions.authorization with the API's auth headers, so subscriptions in this stub
          // carry no API key or token.
          JsonObject payload = new JsonObject();
          payload.addProperty("data", request.getContent());
          start.add("payload", payload);
          webSocket.send(start.toString());
        } else if (type.equals("start_ack")) {
          onSubscriptionEstablished.accept(id);
        } else if (type.equals("data")) {
          GraphQLResponse<R> response = parse(message.get("payload").toString(), request);
          if (response != null) onNextResponse.accept(response);
        } else if (type.equals("error")) {
          onSubscriptionFailure.accept(new ApiException("Subscription failed: " + text, null, "See the server's answer."));
        } else if (type.equals("complete")) {
          onSubscriptionComplete.call();
        }
      }

      @Override
      public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        if (!operation.isCanceled()) onSubscriptionFailure.accept(new ApiException("Subscription connection failed.", t, "See attached exception for more details."));
      }
    });
    return operation;
  }

  private <R> GraphQLOperation<R> send(String apiName, GraphQLRequest<R> request, Consumer<GraphQLResponse<R>> onResponse, Consumer<ApiException> onFailure) {
    GraphQLOperation<R> operation = new GraphQLOperation<>(request);
    JSONObject api = api(apiName, onFailure);
    if (api == null) return operation;
    executor.execute(() -> {
      GraphQLResponse<R> response;
      try {
        Request.Builder http = new Request.Builder().url(api.getString("endpoint")).post(RequestBody.create(request.getContent(), JSON));
        if ("AWS_LAMBDA".equals(api.optString("authorizationType")) && authProviders.getFunctionAuthProvider() != null) {
          http.header("Authorization", authProviders.getFunctionAuthProvider().getLatestAuthToken());
        } else if ("API_KEY".equals(api.optString("authorizationType"))) {
          http.header("x-api-key", api.optString("apiKey"));
        }
        try (Response answer = client.newCall(http.build()).execute()) {
          String body = answer.body() == null ? "" : answer.body().string();
          response = parse(body, request);
          if (response == null) {
            throw new IOException("HTTP " + answer.code() + " without a GraphQL answer");
          }
        }
      } catch (Exception e) {
        if (!operation.isCanceled()) onFailure.accept(new ApiException("OkHttp client request failed.", e, "See attached exception for more details."));
        return;
      }
      if (!operation.isCanceled()) onResponse.accept(response);
    });
    return operation;
  }

  /** The configured API of this name; without one, the caller's failure callback hears of it and null is returned. */
  private JSONObject api(String apiName, Consumer<ApiException> onFailure) {
    JSONObject api = apis.get(apiName);
    if (api == null) onFailure.accept(new ApiException("No API is configured with the name " + apiName, null, "Check the amplify configuration."));
    return api;
  }

  @SuppressWarnings("unchecked")
  private <R> GraphQLResponse<R> parse(String body, GraphQLRequest<R> request) {
    JsonObject root;
    try {
      root = JsonParser.parseString(body).getAsJsonObject();
    } catch (Exception e) {
      return null;
    }
    if (!root.has("data") && !root.has("errors")) return null;
    R data = null;
    JsonElement json = root.get("data");
    if (json != null && !json.isJsonNull()) {
      if (String.class.equals(request.getResponseType())) {
        data = (R) json.toString();
      } else {
        if (json.isJsonObject() && json.getAsJsonObject().size() == 1) {
          json = json.getAsJsonObject().entrySet().iterator().next().getValue();
        }
        data = json.isJsonNull() ? null : gson.fromJson(json, request.getResponseType());
      }
    }
    List<GraphQLResponse.Error> errors = new ArrayList<>();
    if (root.has("errors") && root.get("errors").isJsonArray()) {
      for (JsonElement e : root.getAsJsonArray("errors")) {
        JsonObject error = e.getAsJsonObject();
        Map<String, Object> extensions = new HashMap<>();
        if (error.has("extensions") && error.get("extensions").isJsonObject()) {
          extensions.putAll(gson.fromJson(error.get("extensions"), new TypeToken<Map<String, Object>>() { }.getType()));
        }
        for (Map.Entry<String, JsonElement> field : error.entrySet()) {
          String key = field.getKey();
          // Extra error fields are put into extensions as in Amplify, but locations and path are
          // dropped here, while Amplify's GraphQLResponse.Error keeps them.
          if (!key.equals("message") && !key.equals("locations") && !key.equals("path") && !key.equals("extensions")) {
            extensions.put(key, gson.fromJson(field.getValue(), Object.class));
          }
        }
        String message = error.has("message") && !error.get("message").isJsonNull() ? error.get("message").getAsString() : "";
        errors.add(new GraphQLResponse.Error(message, extensions.isEmpty() ? null : extensions));
      }
    }
    return new GraphQLResponse<>(data, errors);
  }

  public static final class Builder {
    private ApiAuthProviders apiAuthProviders = ApiAuthProviders.builder().build();

    public Builder apiAuthProviders(ApiAuthProviders apiAuthProviders) {
      this.apiAuthProviders = apiAuthProviders;
      return this;
    }

    public AWSApiPlugin build() {
      return new AWSApiPlugin(apiAuthProviders);
    }
  }
}
