/*
 * Runs the app's GraphQL traffic through the Amplify API plugin from one singleton.
 * configureAmplify must run first: it registers the Cognito auth plugin and an API plugin with a
 * function auth provider, then configures Amplify. Queries and mutations are wrapped in deferred
 * Observables fed by Amplify callbacks, and AmplifyResponseValidator decides whether to emit,
 * fail, or resend with isRetry set to true. Subscriptions are kept by key together with their
 * arguments, so they can be cancelled or rebuilt later from stored state. Each request picks its
 * API name from the login state at the moment it is sent.
 */
package com.landanor.RitchieBros.amplify

import android.content.Context
import app.di.EnvironmentConfig
import app.di.NetworkInfo2
import com.amplifyframework.AmplifyException
import com.amplifyframework.api.aws.AWSApiPlugin
import com.amplifyframework.api.aws.ApiAuthProviders
import com.amplifyframework.api.aws.GsonVariablesSerializer
import com.amplifyframework.api.graphql.GraphQLOperation
import com.amplifyframework.api.graphql.GraphQLRequest
import com.amplifyframework.api.graphql.SimpleGraphQLRequest
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.listeners.SubscriptionDataListener
import com.landanor.RitchieBros.util.AppLogger
import com.landanor.RitchieBros.util.ErrorReporter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import kotlinx.coroutines.launch
import java.lang.reflect.Type
import java.util.LinkedHashMap

object AmplifyManager {

	/**
	 * Maps a caller-chosen key to the live operation plus the document, parameters, type, listener
	 * and login flag needed to subscribe again.
	 */
	private val activeSubscriptions = mutableMapOf<String, AmplifySubscription>()

	// Initiate an Amplify Mutation with the given parameters
	// Returns the GraphQL Response in an Observable
	fun <V : Any> amplifyMutation(
		operationName: String,
		document: String,  // Gql Mutation document
		inputParams: Map<String, Any?>,  // Input parameters
		responseType: Type
	): Observable<V> {
		// Nothing is sent until the Observable is subscribed, and each new subscriber triggers a
		// fresh request.
		return Observable.create {
			// Mutations always start with isRetry false; only the query entry point lets a caller
			// pass the flag in.
			doAmplifyMutation(operationName, document, inputParams, responseType, false, it)
		}
	}

	// Initiate an Amplify Query with the given parameters
	// Returns the GraphQL Response in an Observable
	fun <V : Any> amplifyQuery(
		operationName: String,
		document: String,  // Gql Query document
		inputParams: Map<String, Any?>,  // Input parameters
		responseType: Type,
		isRetry: Boolean = false
	): Observable<V> {
		return Observable.create {
			doAmplifyQuery(operationName, document, inputParams, responseType, isRetry, it)
		}
	}

	// Subscribe to a GraphQL Subscription with the given parameters
	// If already subscribed with the same key, it will overwrite existing one.
	fun amplifySubscription(
		key: String,
		document: String,  // Gql Subscription document
		inputParams: Map<String, Any>,  // Input parameters, could be empty map
		responseType: Type,
		dataListener: SubscriptionDataListener,
		loginRequired: Boolean = false
	) {
		// If IN_PROGRESS already
		val amplifySubscription = activeSubscriptions[key]
		// A setup still pending for this key is left alone, so a repeated call does not tear it
		// down; ESTABLISHED or FAILED entries fall through and are replaced.
		if (amplifySubscription?.status == SubscriptionStatus.IN_PROGRESS) {
			return
		}

		// The map entry is removed at once, while the operation itself is cancelled later on the
		// app scope.
		cancelSubscription(key) // Cancel existing subscription (if any)
		// Without a network the listener gets FAILED and no entry is stored, so the key is gone
		// and reConnectAllSubscriptions will not bring it back.
		val networkConnected = NetworkInfo2.isConnected(RBApp.instance.applicationContext)
		if (networkConnected) {
			// When login is required and the user is logged out, nothing is stored and the
			// listener is not told anything.
			if (!loginRequired || (loginRequired && RBApp.instance.component.loginManager.isLoggedIn())) {

				// The callbacks look up the key when they fire, so they update whichever entry is
				// stored under it at that moment.
				var subscriber = Amplify.API.subscribe(
					getAPI(),
					graphQLRequest<Any>(document, inputParams, responseType),
					{
						// OnSubscriptionEstablished
						activeSubscriptions[key]?.status = SubscriptionStatus.ESTABLISHED
						// The listener is notified even if no entry is stored under the key.
						dataListener.onStatusChanged(SubscriptionStatus.ESTABLISHED)
					},
					{ response ->
						// OnNext
						response.data?.let { data ->
							dataListener.onDataChange(data)
						}
					},
					{ error ->
						ErrorReporter.report(error)
						// OnFailure
						activeSubscriptions[key]?.status = SubscriptionStatus.FAILED
						dataListener.onStatusChanged(SubscriptionStatus.FAILED)
					},
					{
						// OnCompleted
					}
				)
				if (subscriber != null) {
					// The new entry takes the IN_PROGRESS default until the established or failure
					// callback changes it.
					val subscription = AmplifySubscription(subscriber, document, inputParams, responseType, loginRequired, dataListener)
					if (activeSubscriptions.containsKey(key)) {
						// Another call may have stored an operation under this key during
						// subscribe; it is cancelled before being overwritten.
						cancelSubscription(key)
					}
					activeSubscriptions.put(key, subscription)
				}
			}
		}
		else {
			dataListener.onStatusChanged(SubscriptionStatus.FAILED)
		}
	}

	fun cancelAllSubscriptions() {
			// This runs on the app scope and only cancels the operations. Entries stay in the map,
			// so reConnectAllSubscriptions can rebuild them later from their saved arguments.
			RBApp.instance.appScope.launch {
				if (!activeSubscriptions.isEmpty()) {
					try {
						// Iterates over a copy, so changes made to the map elsewhere during the
						// loop do not disturb it.
						val activeSubscriptionMap = LinkedHashMap<String, AmplifySubscription>().apply {
							putAll(activeSubscriptions)
						}

						for (activeSubscriptionEntry in activeSubscriptionMap.entries) {
							activeSubscriptionEntry.value.subscriber.cancel()
						}
					} catch (e: Exception) {
						ErrorReporter.report(e)
					}
				}
			}
	}

	fun cancelSubscription(key: String) {
		// Cancel running subscription in background
		val activeSubscription = activeSubscriptions.remove(key)
			RBApp.instance.appScope.launch {
				if (activeSubscription != null) {
					activeSubscription.subscriber.cancel()
				}
			}
	}

	fun configureAmplify(context: Context) {
		try {
			// Builds the configuration from the config file chosen by EnvironmentConfig, which
			// holds the API names that getAPI returns.
			val configuration = AmplifyConfiguration.fromConfigFile(context, EnvironmentConfig.readAmplifyConfig())

			val apiAuthProviders = ApiAuthProviders.builder()
				.functionAuthProvider(AmplifyAuthProvider())
				.build()

			// Both plugins are added before configure, because configure only sets up plugins that
			// are already registered.
			Amplify.addPlugin(AWSCognitoAuthPlugin())
			Amplify.addPlugin(
				AWSApiPlugin.builder()
					.apiAuthProviders(apiAuthProviders)
					.build()
			)
			Amplify.configure(
				configuration,
				context
			)

			AppLogger.info(TAG, "Initialized Amplify")

		} catch (error: AmplifyException) {
			// A failure is only reported and logged, and later API calls still go to Amplify.
			ErrorReporter.report(error)
			AppLogger.debug(TAG, "Could not initialize Amplify", error)
		}
	}


	/**
	 * Re-issues every stored subscription with its saved arguments; amplifySubscription cancels
	 * each old operation before subscribing again.
	 */
	fun reConnectAllSubscriptions() {
		if (!activeSubscriptions.isEmpty()) {
			try {
				// Uses a copy because amplifySubscription removes and re-inserts keys while the
				// loop runs.
				val activeSubscriptionMap = LinkedHashMap<String, AmplifySubscription>().apply {
					putAll(activeSubscriptions)
				}

				for (activeSubscriptionEntry in activeSubscriptionMap.entries) {
					val key = activeSubscriptionEntry.key
					val subscription = activeSubscriptionEntry.value
					// Entries still IN_PROGRESS are returned early by amplifySubscription and keep
					// their current operation.
					amplifySubscription(
						key,
						subscription.document,
						subscription.inputParams,
						subscription.responseType,
						subscription.dataListener,
						subscription.loginRequired
					)
				}
			} catch (e: Exception) {
				ErrorReporter.report(e)
			}
		}
	}

	// region private methods

	data class AmplifySubscription(
		var subscriber: GraphQLOperation<Any>,
		var document: String,  // Gql Subscription document
		var inputParams: Map<String, Any>,  // Input parameters. Never null
		var responseType: Type,
		var loginRequired: Boolean,
		var dataListener: SubscriptionDataListener,
		var status: SubscriptionStatus = SubscriptionStatus.IN_PROGRESS
	)

	// Execute the Amplify Mutation and emit the parsed result, retrying when the validator asks for it
	private fun <V : Any> doAmplifyMutation(
		operationName: String,
		document: String,
		inputParams: Map<String, Any?>,
		responseType: Type,
		isRetry: Boolean = false,
		emitter: ObservableEmitter<V>
	) {
		/**
		 * The same emitter is passed down every retry, so the subscriber sees a single result or
		 * error however many attempts are made.
		 */
		Amplify.API.mutate(
			getAPI(),
			graphQLRequest<Any>(document, inputParams, responseType),
			{ response ->
				val parsedResponse = AmplifyResponseValidator.parseMutationResponse(
					response, isRetry, RBApp.instance.component.loginCore, RBApp.instance.component.loginManager, operationName, inputParams
				)

				// Example: the validator reports needsRetry, the same document and parameters are
				// sent again with isRetry true, and the answer to that second call decides what is
				// emitted.
				when {
					parsedResponse.isSuccess -> {
						// Unchecked cast. The data has already been decoded into responseType by
						// the request, and V must match that type.
						emitter.onNext(response.data as V)
						emitter.onComplete()
					}
					parsedResponse.needsRetry -> {
						doAmplifyMutation(operationName, document, inputParams, responseType, true, emitter)
					}
					else -> {
						emitter.onError(parsedResponse.exception)
					}
				}
			},
			{ error ->
				AmplifyResponseValidator.handleMutationError(error, operationName, inputParams)
				// Transport-level failures are passed to the subscriber without a retry, after the
				// validator's error handling has seen them.
				emitter.onError(error)
			}
		)
	}

	/**
	 * Follows the same emit, retry or fail path as doAmplifyMutation, but uses the query variants
	 * of the validator, which take their arguments in a different order.
	 */
	private fun <V : Any> doAmplifyQuery(
		operationName: String,
		document: String,
		inputParams: Map<String, Any?>,
		responseType: Type,
		isRetry: Boolean = false,
		emitter: ObservableEmitter<V>
	) {
		Amplify.API.query(
			getAPI(),
			graphQLRequest<Any>(document, inputParams, responseType),
			{ response ->
				val parsedResponse = AmplifyResponseValidator.parseQueryResponse(
					response, operationName, inputParams, isRetry,
					RBApp.instance.component.loginCore, RBApp.instance.component.loginManager
				)

				when {
					parsedResponse.isSuccess -> {
						emitter.onNext(response.data as V)
						emitter.onComplete()
					}
					parsedResponse.needsRetry -> {
						doAmplifyQuery(operationName, document, inputParams, responseType, true, emitter)
					}
					else -> {
						emitter.onError(parsedResponse.exception)
					}
				}
			},
			{ error ->
				AmplifyResponseValidator.handleQueryError(error, operationName, inputParams)
				emitter.onError(error)
			}
		)
	}

	// Returns AWS App Sync config key
	private fun getAPI(): String {
		// Chosen again for every request, so a login or logout changes the API used by all later
		// calls and resubscriptions; both names must exist in the Amplify configuration.
		return if (RBApp.instance.component.loginManager.isLoggedIn()) {
			"TSS_Lambda"
		} else {
			"TSS_IAM"
		}
	}

	// Returns a request with a Plain-old-java-object response
	private fun <V : Any> graphQLRequest(
		document: String,
		inputParams: Map<String, Any?>,
		responseType: Type
	): GraphQLRequest<V> {
		// The variables map is serialized to JSON with Gson, and the response data is decoded into
		// responseType.
		val request: GraphQLRequest<V> = SimpleGraphQLRequest(
			document,
			inputParams,
			responseType,
			GsonVariablesSerializer()
		)

		return request
	}
	// endregion private methods

	private const val TAG = "Amplify"
}
