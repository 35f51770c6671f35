/*
 * Manages the signed-in user's session. On construction it signs into Firebase anonymously, and it
 * runs the Auth0 web login, logout and token refresh, saving tokens through LoginManager. A login
 * goes from login() through loginObservable and requestCredentials to CredentialsCallback, which
 * saves the tokens and emits the access token. That triggers fetchUserInfo, which registers the
 * client first when no client secret is stored, then loads remote user info and applies, persists
 * and holds it. Changes are broadcast as EventBus events. The selected account is kept as a field
 * and looked up again in the current UserInfo whenever it is read.
 */
package app.auth;

import app.userinfo.UserInfoRepository;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.provider.WebAuthProvider;
import com.auth0.android.result.Credentials;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.api.OauthApi;
import com.landanor.RitchieBros.api.ParsedHttpException;
import com.landanor.RitchieBros.api.UserInfoException;
import com.landanor.RitchieBros.api.datamodel.ApiErrorBody;
import com.landanor.RitchieBros.api.datamodel.ClientRegistrationResponse;
import com.landanor.RitchieBros.api.datamodel.RegistrationClient;
import com.landanor.RitchieBros.data.source.ConfigurationTransform;
import com.landanor.RitchieBros.data.source.ValueWrapper;
import com.landanor.RitchieBros.event.BaseEvent;
import com.landanor.RitchieBros.event.LoginDismissEvent;
import com.landanor.RitchieBros.event.LoginStateChangeEvent;
import com.landanor.RitchieBros.event.LoginSuccessEvent;
import com.landanor.RitchieBros.event.LogoutEvent;
import com.landanor.RitchieBros.event.UserInfoFetchFailedEvent;
import com.landanor.RitchieBros.event.UserInfoFetchedEvent;
import com.landanor.RitchieBros.network.ApiException;
import com.landanor.RitchieBros.network.ApiExceptionKt;
import com.landanor.RitchieBros.profile.util.DepositingAccountsManager;
import com.landanor.RitchieBros.profile.util.SingleUseTokenCache;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.EmptinessChecksKt;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.database.Account;
import com.landanor.database.Address;
import com.landanor.database.Phone;
import com.landanor.database.Registration;
import com.landanor.database.UserInfo;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import retrofit2.HttpException;

import com.auth0.android.authentication.AuthenticationAPIClient;

import app.network.errors.StatusCodeChecksKt;

import app.callbacks.AuthCallback;

import analytics3.AnalyticsTracker2;

import app.account.SelectedAccountEvent;

/**
 * Serves as LoginManager's TokenRefreshHandler: the constructor registers this instance, and
 * LoginManager then calls refresh() with itself to renew tokens synchronously.
 */
public class UserSessionManager implements LoginManager.TokenRefreshHandler {

	/**
	 * Null before the first fetch and after logout; setUserInfo can also put UserInfo.NO_USER_INFO
	 * here, which hasUserInfo() treats as absent.
	 */
	private volatile UserInfo userInfo;
	FirebaseAuth firebaseAuth;
	FirebaseUser currentUser;
	/**
	 * Set true when fetchUserInfo starts and false when that fetch either emits or fails; read
	 * through isFetchingUserInfo().
	 */
	private boolean fetchingUserInfo = false;

	OauthApi registrationApi;
	OauthApi authApi;
	Context context;
	Scheduler scheduler;
	EventBus eventBus;
	private final LoginManager preferences;

	private final AnalyticsTracker2 analytics;
	private final WebAuthProvider.Builder authClient;
	private final WebAuthProvider.LogoutBuilder webAuth;
	private final UserInfoRepository repository;
	private final AuthenticationAPIClient tokenRefresher;
	/**
	 * Last chosen account; getSelectedAccount looks it up again by unique id in the current
	 * userInfo rather than returning it directly.
	 */
	private Account selectedAccount;
	private ToastNotificationBuilder errorNotifier;

	public static final String TAG = "u";

	public UserSessionManager(
		FirebaseAuth auth,
		OauthApi authApi,
		OauthApi registrationApi,
		Context context,
		Scheduler scheduler,
		EventBus eventBus,
		AnalyticsTracker2 analytics,
		LoginManager preferences,
		UserInfoRepository repository,
		WebAuthProvider.Builder authClient,
		WebAuthProvider.LogoutBuilder webAuth,
		AuthenticationAPIClient tokenRefresher,
		ToastNotificationBuilder errorNotifier) {
		this.firebaseAuth = auth;
		this.authApi = authApi;
		this.registrationApi = registrationApi;
		this.context = context;
		this.eventBus = eventBus;
		this.analytics = analytics;
		this.preferences = preferences;
		this.repository = repository;
		this.authClient = authClient;
		this.webAuth = webAuth;
		this.tokenRefresher = tokenRefresher;
		this.errorNotifier = errorNotifier;

		// Lets LoginManager call refresh() on this instance when tokens need renewing.
		this.preferences.setTokenRefreshHandler(this);
		this.scheduler = scheduler;

		// The listener keeps currentUser in sync with Firebase; it is the only place currentUser
		// is assigned.
		FirebaseAuth.AuthStateListener stateListener = this::onAuthStateChanged;
		//when auth state changes this will be invoked
		firebaseAuth.addAuthStateListener(stateListener);

		// Every constructed manager starts an anonymous Firebase sign-in, whose outcome is only
		// logged.
		signInAnonymously();
	}

	// Warn the user about a failed Auth0 request
	private void handleAuthError(AuthenticationException error) {
		// No toast appears when error is null, when isCanceled() returns true, or when no notifier was
		// supplied.
		if (error != null && !error.isCanceled()) {
			if (errorNotifier != null) {
				errorNotifier.show(
					context.getString(R.string.error_auth0refresh_failure),
					"warning"
				);
			}
		}
	}

	/**
	 * Posted by applyUserInfo after the new info is saved, carrying that same instance.
	 */
	public static class UserInfoUpdatedEvent extends BaseEvent {
		public final UserInfo userInfo;

		UserInfoUpdatedEvent(UserInfo userInfo) {
			this.userInfo = userInfo;
		}
	}


	/**
	 * Logs Firebase sign-in state changes.
	 */
	private void onAuthStateChanged(FirebaseAuth firebaseAuth) {
		currentUser = firebaseAuth.getCurrentUser();
		if (currentUser != null)
			AppLogger.INSTANCE.debug(TAG, "onAuthStateChanged:signed_in:" + currentUser.getUid());
		else
			AppLogger.INSTANCE.debug(TAG, "onAuthStateChanged:signed_out");
	}


	/**
	 * Emitter body for loginObservable: starts the Auth0 web login on the current activity with
	 * the locale from resources. On success CredentialsCallback emits one access token without
	 * completing; on failure it emits an error.
	 */
	private void requestCredentials(final ObservableEmitter<String> emitter) {
		CredentialsCallback callback = new CredentialsCallback(this, emitter);
		String localeValue = context.getString(R.string.auth0_locale);
		authClient
			.withParameters(java.util.Collections.singletonMap("locale", localeValue))
			.start(RBApp.instance.getCurrentActivity(), callback);
	}

	private void refreshCredentials(final ObservableEmitter<Boolean> emitter) {
		// requireNonNull makes a missing refresh token fail the observable instead of starting a
		// renew request; refresh() checks for a token before subscribing.
		tokenRefresher.renewAuth(Objects.requireNonNull(preferences.getRefreshToken())).start(new RefreshCallback(this, emitter));
	}

	private void postLoginState(final boolean loginState) {
		LoginStateChangeEvent event = new LoginStateChangeEvent(loginState);
		event.postToDefault();
	}

	/**
	 * Emits exactly one Boolean and completes, because RefreshCallback reports both success and
	 * failure as values.
	 */
	private Observable<Boolean> refreshSessionObservable() {
		return Observable.create(this::refreshCredentials);
	}

	/**
	 * Returns null when no user info is loaded.
	 */
	private Account findAccountById(String id) {
		if (userInfo != null) return userInfo.getAccount(id);

		return null;
	}

	/**
	 * Fetches the user info, registering this client first if no client secret is stored.
	 */
	private void fetchUserInfo() {
		fetchingUserInfo = true;

		Observable<List<RegistrationClient>> stream;

		// Registration runs only when no client secret is stored; otherwise an empty list is
		// emitted so the chain goes straight on to loading user info.
		if (TextUtils.isEmpty(preferences.getClientSecret())) {
			stream = buildClientRegistration();
		} else {
			stream = Observable.just(new ArrayList<>());
		}


		// The client list is ignored by loadRemoteUserInfo. Work runs on the injected scheduler
		// and results arrive on the main thread, where the fields and events below are updated.
		stream.flatMap(this::loadRemoteUserInfo)
			.subscribeOn(scheduler)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<ValueWrapper<UserInfo>>() {

				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onNext(ValueWrapper<UserInfo> userInfo) {
					fetchingUserInfo = false;
					RBApp.instance.setReady(false);
					// NO_USER_INFO is compared by identity and routed into onError, so an empty
					// result leads to logout and the failure events just as a network error does.
					if (userInfo.getValue() == UserInfo.NO_USER_INFO) {
						onError(new UserInfoException());
						return;
					}

					// applyUserInfo already assigns this.userInfo, links accounts and saves; the
					// next line assigns the same value again.
					applyUserInfo(userInfo.getValue());
					UserSessionManager.this.userInfo = userInfo.getValue();

					if (UserSessionManager.this.userInfo.userToken != null)
						analytics.trackScreen(UserSessionManager.this.userInfo.userToken);
					new UserInfoFetchedEvent().postToDefault();

				}

				@Override
				public void onError(Throwable e) {

					// logout if there's an error fetching the userinfo
					fetchingUserInfo = false;
					RBApp.instance.setReady(false);
					ErrorReporter.log("User Info Request has failed");
					ErrorReporter.recordException(e);
					// logout() does nothing unless preferences report the user as logged in.
					logout();

					new UserInfoFetchFailedEvent().postToDefault();
					new LoginDismissEvent().postToDefault();
				}

				@Override
				public void onComplete() {

				}
			});
	}

	/**
	 * Picks the device id from ANDROID_ID unless it is null, empty or "Unknown". In that case it
	 * uses the stored installation id, and if that lacks text it generates a random UUID and
	 * stores it, so later calls reuse the same id. Registration errors are turned into an empty
	 * response, which maps to an empty list, so nothing is saved and the stream still emits.
	 */
	public Observable<List<RegistrationClient>> buildClientRegistration() {
		// use the device's Android ID
		String deviceID = Settings.Secure.getString(RBApp.instance.getContentResolver(), Settings.Secure.ANDROID_ID);

		if (deviceID == null || deviceID.equals("") || deviceID.equals("Unknown")) {
			deviceID = preferences.getInstallationId();

			// fall back to the stored installation ID,
			// or generate a new one and store it
			if (EmptinessChecksKt.lacksText(deviceID)) {
				deviceID = UUID.randomUUID().toString();
				preferences.setInstallationId(deviceID);
			}
		}

		return registrationApi
			.clientRegistration(deviceID)
			.onErrorReturn(UserSessionManager::emptyRegistrationResponse)
			.map(UserSessionManager::extractClients)
			.doOnNext(this::saveClientCredentials)
			.subscribeOn(scheduler);
	}

	private static ClientRegistrationResponse emptyRegistrationResponse(final Throwable throwable) throws Throwable {
		return new ClientRegistrationResponse();
	}

	/**
	 * Replaces null clients on the response itself with an empty list, so saveClientCredentials
	 * never iterates null.
	 */
	private static List<RegistrationClient> extractClients(final ClientRegistrationResponse response) throws Throwable {
		if (response.clients == null) response.clients = new ArrayList<>();
		return response.clients;
	}

	private void saveClientCredentials(final List clients) throws Throwable {
		for (final RegistrationClient client : (List<RegistrationClient>) clients) {
			// A CLIENT entry is saved as user credentials and a PASSWORD entry as client
			// credentials; any other role is ignored.
			switch (client.client_role) {
				case "CLIENT":
					preferences.saveUserCredentials(client.client_id, client.client_secret);
					break;
				case "PASSWORD":
					preferences.saveClientCredentials(client.client_id, client.client_secret);
					break;
			}
		}

		RBApp.instance.setReady(false);
	}

	/**
	 * The clients argument is unused; loading always goes to the remote source without cache.
	 */
	private ObservableSource<ValueWrapper<UserInfo>> loadRemoteUserInfo(final List clients) throws Throwable {
		return loadUserInfo(ConfigurationTransform.SourceAnyToRemote, false);
	}

	private void signInAnonymously() {
		Task<AuthResult> task = firebaseAuth.signInAnonymously();
		// task may be null
		if (task != null) {
			task.addOnFailureListener(UserSessionManager::logAnonymousSignInFailure).addOnCompleteListener(UserSessionManager::logAnonymousSignInResult);
		}
	}

	private static void logAnonymousSignInFailure(final Exception error) {
		AppLogger.INSTANCE.error(TAG, "signInAnonymously:onFailure:", error);
	}

	private static void logAnonymousSignInResult(final Task<AuthResult> result) {
		AppLogger.INSTANCE.debug(TAG, "signInAnonymously:onComplete:" + result.isSuccessful());

		if (!result.isSuccessful()) {
			AppLogger.INSTANCE.warn(TAG, "signInAnonymously", result.getException());
		}
	}

/*-- Public Methods ---*/

	public UserInfo getUserInfo() {
		return this.userInfo;
	}

	public io.reactivex.rxjava3.core.Scheduler getScheduler() {
		return scheduler;
	}

	/**
	 * Returns null when logged out or when no info is loaded. Otherwise it looks up the selected
	 * account's unique id, or "0" when nothing is selected, in the current info. If that lookup
	 * fails, it clears the selection and falls back to selectDefaultAccount. Example: the selected
	 * account is missing from refreshed info, the selection is cleared, and the first account is
	 * selected, posted and returned.
	 */
	public Account getSelectedAccount() {
		if (!isLoggedIn() || getUserInfo() == null) return null;

		String id = "0";
		if (this.selectedAccount != null) {
			id = this.selectedAccount.getUniqueId();
		}
		Account account = findAccountByUniqueId(id);

		if (account == null) {
			this.selectedAccount = null;
			account = selectDefaultAccount();
		}
		return account;
	}

	/**
	 * Marks the session logged in before the fetch, so every call, including the one from
	 * fetchUserInfo, also posts a LoginStateChangeEvent.
	 */
	public Observable<ValueWrapper<UserInfo>> loadUserInfo(ConfigurationTransform transform, boolean cache) {
		setLoginState(true);
		return repository.fetchUserInfo(transform, cache);
	}

	public UserInfo getCachedUserInfo() {
		return repository.getCachedUserInfo();
	}

	/**
	 * Stamps each account with its list position, so accounts [A, B] get index 0 and 1;
	 * SelectedAccountEvent later carries that index. Registrations, addresses and any phone that
	 * is not Phone.INVALID (compared by identity) are linked back to their account. The method
	 * then replaces the held info, removes the previous one, saves the new one, posts
	 * UserInfoUpdatedEvent and updates analytics.
	 */
	public void applyUserInfo(UserInfo userInfo) {
		List<Account> accounts = userInfo.getAccounts();
		Account account;
		List<Registration> registrations;
		List<Address> addresses;
		Phone mainPhone, cellPhone;
		for (int i = 0; i < accounts.size(); i++) {
			account = accounts.get(i);
			account.index = i;
			registrations = account.getRegistrations();
			for (Registration registration : registrations) {
				registration.associate(account);
			}
			addresses = account.getAddresses();
			for (Address address : addresses) {
				address.associate(account);
			}
			mainPhone = account.getMainPhone();
			if (mainPhone != Phone.INVALID) {
				mainPhone.associate(account);
			}
			cellPhone = account.getCellPhone();
			if (cellPhone != Phone.INVALID) {
				cellPhone.associate(account);
			}
		}
		UserInfo oldCachedUser = UserInfo.NO_USER_INFO;
		if (this.userInfo != null) {
			oldCachedUser = this.userInfo;
		}
		this.userInfo = userInfo;
		// Nothing is deleted on first load, when the field was null, or when it held NO_USER_INFO;
		// otherwise the previous info is deleted through a copy before the new info is saved.
		if (oldCachedUser != UserInfo.NO_USER_INFO) {
			System.currentTimeMillis();
			oldCachedUser.makeCopy().delete();
		}
		userInfo.save();
		new UserInfoUpdatedEvent(userInfo).postToDefault();

		if (userInfo.userToken != null)
			analytics.trackScreen(userInfo.userToken);
		analytics.trackAction("account_status", userInfo.getFbAnalyticsAccountStatus());
	}

	public boolean hasProcessingDeposit() {
		// False whenever logged out, even if stale info is still held.
		return isLoggedIn() && (userInfo != null && userInfo.hasAccountProcessingDeposit());
	}

	public boolean hasUserInfo() {
		return (userInfo!= null) && (userInfo != UserInfo.NO_USER_INFO);
	}

	public boolean isLoggedIn() {
		return preferences.isLoggedIn();
	}

	public boolean isAccountLite() {
		// Logged-out users count as lite; a logged-in user with no info loaded does not.
		return !isLoggedIn() || (userInfo != null && userInfo.isAccountLite());
	}

	public boolean isFetchingUserInfo() {
		return fetchingUserInfo;
	}

	public void login() {
		// Ready is set true here. A failed login, and either outcome of the following fetch, set
		// it back to false.
		RBApp.instance.setReady(true);
		loginObservable()
			.subscribeOn(scheduler)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<String>() {
				@Override
				public void onSubscribe(Disposable d) {

				}

				@Override
				public void onNext(String accessToken) {
					LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
					loginSuccessEvent.postToDefault();
					// The tokens were already saved by CredentialsCallback before this token was
					// emitted, so the fetch runs with them in place.
					fetchUserInfo();
				}

				@Override
				public void onError(Throwable e) {
					// On login failure the Auth0 logout flow is started with callbacks that ignore
					// the result, then the login UI is dismissed via LoginDismissEvent.
					webAuth.start(RBApp.instance.getCurrentActivity(), new AuthCallback<Void, AuthenticationException>() {
						@Override
						public void onSuccess(Void payload) {
						}

						@Override
						public void onFailure(AuthenticationException error) {
						}
					});
					RBApp.instance.setReady(false);
					new LoginDismissEvent().postToDefault();
				}

				@Override
				public void onComplete() {

				}
			});
	}

	public void logout() {
		// The early return makes repeated calls harmless, including those from handleApiError,
		// refresh and a failed user info fetch.
		if (!isLoggedIn()) return;

		preferences.clearCredentials();
		setLoginState(false);
		RBApp.instance.setReady(false);
		if (userInfo != null) {
			userInfo.delete();
		}
		userInfo = null;
		selectedAccount = null;

		eventBus.post(new LogoutEvent());
		// Stores null under key "0" in SingleUseTokenCache, and clears the depositing accounts, so
		// no per-user data from the last session remains there.
		SingleUseTokenCache.INSTANCE.storeToken("0", null);
		DepositingAccountsManager.INSTANCE.clear();
		analytics.trackScreen("(not set)");
		analytics.trackAction("account_status", "(not set)");
		// LoginDismissEvent is posted only when the web logout succeeds; a failure goes to
		// handleAuthError, which shows a toast unless the request was cancelled.
		webAuth.start(RBApp.instance.getCurrentActivity(), new AuthCallback<Void, AuthenticationException>() {
			@Override
			public void onSuccess(Void payload) {
				new LoginDismissEvent().postToDefault();
			}

			@Override
			public void onFailure(AuthenticationException error) {
				handleAuthError(error);
			}
		});
	}

	/**
	 * Only an HttpException with a code from 400 through 500 is parsed. It is reported, and if its
	 * body has at least one error the result is a ParsedHttpException, with a logout first when
	 * the first error code is listed by StatusCodeChecksKt. Anything else returns alt, or the
	 * original error when alt is null. Example: a 401 whose first error code is listed logs out; a
	 * 503 returns alt.
	 */
	public <T> Observable<T> handleApiError(Throwable t, Observable<T> alt) {
		if (t instanceof HttpException) {
			HttpException ex = (HttpException) t;
			int code = ex.code();

			if (code >= 400 && code <= 500) {
				ApiException apiException = ApiExceptionKt.toApiException(t);

				if (apiException != null) {
					apiException.report();
				}
				ApiErrorBody body = ApiErrorBody.fromException(ex);
				if (body != null && body.errors != null && body.errors.length > 0) {

					final int n = body.errors.length;

					if (n > 0) {
						if (StatusCodeChecksKt.isListedCode(body.errors[0].code)) {
							logout();
						}

						return Observable.error(ParsedHttpException.create(ex, body));
					}
				}
			}
		}

		if (alt != null) {
			return alt;
		}
		return Observable.error(t);
	}

	public Observable<String> loginObservable() {
		return Observable.create(this::requestCredentials);
	}

	@Override
	public boolean refresh(LoginManager source) {
		boolean userIsLoggedIn = source.getRefreshToken() != null &&
			refreshSessionObservable()
				.subscribeOn(Schedulers.io())
				.blockingFirst();
		if (!userIsLoggedIn) {
			logout();
		}
		return userIsLoggedIn;
	}

	public void selectAccount(int position) {
		// Positions at or past the account count are ignored and leave the current selection
		// unchanged.
		if (userInfo != null && userInfo.getAccounts().size() > position) {
			selectedAccount = userInfo.accounts.get(position);
			if (selectedAccount != null) {
				new SelectedAccountEvent(selectedAccount.getIndex()).postToDefault();
			}
		}
	}

	/**
	 * Keeps an existing selection and picks the first account only when none is selected. It posts
	 * a SelectedAccountEvent on every call that has a selection, even if the selection did not
	 * change.
	 */
	public Account selectDefaultAccount() {
		if (!isLoggedIn()) return null;

		if (selectedAccount == null && userInfo != null) {
			if (userInfo.getAccounts() != null && !userInfo.getAccounts().isEmpty()) {
				selectedAccount = userInfo.getAccounts().get(0);
			}
		}

		if (selectedAccount != null) {
			new SelectedAccountEvent(selectedAccount.getIndex()).postToDefault();
		}
		return selectedAccount;
	}

	public void setLoginState(boolean loginState) {
		// Persists the state first, then broadcasts it as a LoginStateChangeEvent.
		preferences.setLoginState(loginState);
		postLoginState(loginState);
	}

	public void selectAccountById(String id) {
		if (userInfo != null) {
			// Unlike selectAccount, an unknown id clears the selection to null and posts no event.
			selectedAccount = findAccountById(id);

			if (selectedAccount != null) {
				new SelectedAccountEvent(selectedAccount.getIndex()).postToDefault();
			}
		}
	}

	public void setUserInfo(UserInfo userInfo) {
		// Replaces only the in-memory info; unlike applyUserInfo it does not link accounts, save,
		// or post events.
		this.userInfo = userInfo;
	}

	public String getAccessToken() {
		return preferences.getAccessToken();
	}

	public Account findAccountByBidderNumber(String number, String purpose) {
		// getUserInfo() must be non-null here. Returns the first account whose bidder number for
		// the given purpose equals number.
		List<Account> accounts = getUserInfo().getAccounts();

		if (accounts == null) return null;
		for (Account account : accounts)
			if (number.equals(account.getBidderNumber(purpose))) return account;
		return null;
	}

	public Account findAccountByUniqueId(String uniqueId) {
		return findAccountById(uniqueId);
	}

	public List<String> getBidderNumbers(String type) {
		List<String> numbers = new ArrayList<>();
		String number;

		// Logged out or no info yields an empty list. Otherwise numbers follow account order, and
		// null or empty numbers are skipped.
		if (!isLoggedIn() || userInfo == null) {
			return numbers;
		}

		for (Account account : userInfo.getAccounts()) {
			number = account.getBidderNumber(type);
			if (number != null && !number.isEmpty()) {
				numbers.add(number);
			}
		}
		return numbers;
	}

	/**
	 * Static nested class with an explicit outer reference, so it can reach the private
	 * preferences and handleAuthError.
	 */
	private static class CredentialsCallback implements AuthCallback<Credentials, AuthenticationException> {

		final ObservableEmitter<String> emitter;
		final UserSessionManager outer;

		CredentialsCallback(UserSessionManager outer, ObservableEmitter<String> emitter) {
			this.outer = outer;
			this.emitter = emitter;
		}

		@Override
		public void onSuccess(final Credentials credentials) {
			// Both tokens are saved before the access token is emitted, so subscribers see stored
			// credentials.
			outer.preferences.saveAuth0Tokens(credentials.getRefreshToken(), credentials.getAccessToken());
			emitter.onNext(credentials.getAccessToken());
		}

		@Override
		public void onFailure(final AuthenticationException error) {
			outer.handleAuthError(error);
			// The error carries only the Auth0 description; handleAuthError has already shown any
			// warning toast.
			emitter.onError(new Throwable(error.getDescription()));
			emitter.onComplete();
		}
	}

	/**
	 * Implemented on the raw AuthCallback type, so onSuccess and onFailure cast to Credentials and
	 * AuthenticationException. Failure is reported as the value false rather than as an error, so
	 * refresh() gets a plain result.
	 */
	private static class RefreshCallback implements AuthCallback {

		final ObservableEmitter<Boolean> emitter;
		final UserSessionManager outer;

		RefreshCallback(UserSessionManager outer, ObservableEmitter<Boolean> emitter) {
			this.outer = outer;
			this.emitter = emitter;
		}

		public void onLoginSuccess(final Credentials credentials) {
			// New tokens from the renewal replace the stored ones before true is emitted, so the
			// caller of refresh() sees them on return.
			outer.preferences.saveAuth0Tokens(credentials.getRefreshToken(), credentials.getAccessToken());
			emitter.onNext(true);
			emitter.onComplete();
		}

		public void onLoginFailure(final AuthenticationException error) {
			emitter.onNext(false);
			emitter.onComplete();
		}

		@Override
		public void onFailure(final Auth0Exception error) {
			onLoginFailure((AuthenticationException) error);
		}

		@Override
		public void onSuccess(final Object payload) {
			onLoginSuccess((Credentials) payload);
		}
	}
}
