/*
 * Shows a debug screen that lists device, app, environment and push-identifier values in a
 * settings RecyclerView, and turns taps on those rows into debug actions. onCreate inflates the
 * toolbar layout, loads the default SharedPreferences, creates the adapter and starts
 * fetchIdentifiers. Each asynchronous Firebase result stores its value in a field and calls
 * populateDebugItems, which rebuilds the whole list, so the list stays empty until the first
 * result arrives. Taps are routed by an integer id: some ids open dialogs, delete Firebase
 * identifiers or throw a test crash, and ids with no case copy the passed title to the clipboard.
 * Between onResume and onPause the activity is registered on EventBus, so a TokenRefreshEvent
 * fetches the identifiers again.
 */
package com.landanor.RitchieBros;

import app.push.TokenRefreshEvent;
import app.settings.ui.SettingItem;
import app.settings.ui.SettingsAdapter;
import app.settings.ui.SimpleSetting;
import app.ui.binding.BiddingToolbarBinding;
import app.ui.binding.FilterFormBinding;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.launchdarkly.sdk.android.ConnectionInformation;
import com.launchdarkly.sdk.android.LDClient;
import com.landanor.RitchieBros.analytics.FBMockFragment;
import com.landanor.RitchieBros.data.source.CacheBehaviour;
import com.landanor.RitchieBros.data.source.Logger;
import com.landanor.RitchieBros.util.AesDecryptor;
import com.landanor.RitchieBros.util.AppInitializer;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.DeviceInfo;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.views.BiddingConnectivityState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfigActivity extends AppCompatActivity {

    public static final String TAG = "ConfigActivity";

    /**
     * Holds the toolbar, the list and a connectionStatusView that may be null; onEventMainThread
     * gets the adapter back through it.
     */
    private BiddingToolbarBinding binding;
    /**
     * Assigned in onCreate, before the first identifier fetch, because populateDebugItems reads it
     * on every rebuild.
     */
    private SharedPreferences prefs;
    /**
     * Empty until onTokenReceived stores the token or onTokenFailed stores fixed failure text.
     */
    private String fcmToken = "";
    private String installationId = "";

    /**
     * Evaluated when the class loads, so RBApp.appContext must already hold a context at that
     * point.
     */
    public static final String defaultTitle = RBApp.appContext.getString(R.string.path_debug_title);

    /**
     * Builds a new list on every call and passes it to adapter.setItems, so each rebuild replaces
     * the rows instead of adding to them. The integers passed as the third argument are the same
     * kind of value that onItemClick switches on; 9 appears both here and as a case there.
     */
    private void populateDebugItems(SettingsAdapter adapter) {
        List<SettingItem> list = new ArrayList<>();
        list.add(new SimpleSetting("Android Version", DeviceInfo.getAndroidVersion(), 0));
        list.add(new SimpleSetting("Application Version", DeviceInfo.getAppVersion(), 0));
        // When no environment is stored, the row shows the literal text "#NULL".
        list.add(new SimpleSetting("Environment", prefs.getString("AppEnvironment", "#NULL"), 1).setSummary("environment_label").setDescription("environment_value"));
        // The stored payload is encrypted, and when none is stored a built-in encrypted default
        // goes through AesDecryptor instead.
        list.add(new SimpleSetting("Forced Update Request\n\nTesting the forced update will persist the values set here - Deleting and re-installing the app will be necessary to get out of this state.\n\n", AesDecryptor.INSTANCE.decrypt(prefs.getString("forceUpdatePayload", "Leu2VBYW9xhV/9h7EkDEqOuH2lyuGb+1tEqstEjxXh2imjfFtqzXL1glPj9gCzw8PBj8NtBF4mGdg9iNZfdN9kB9YQmfJovBZqkfSS+Ld9o=")), 16).setDescription("force_update_request"));
        // Read again on every rebuild, so the text shows the LaunchDarkly connection state as it
        // was when the list was last built.
        list.add(new SimpleSetting("LaunchDarkly Test(Click here to set event context)\n", getConnectionInfo(), 17).setDescription("launch_darkly_entry_test"));
        list.add(new SimpleSetting("Firebase Debug", "", 9));
        String launchDarklyPayload = this.prefs.getString("launchDarklyPayload", "");
        // The override row is added only when a non-empty payload is stored; the "" default hides
        // it.
        if (!launchDarklyPayload.isEmpty()) {
            list.add(new SimpleSetting(new StringBuilder().append("Values are overridden as below\n\n").append(launchDarklyPayload).toString(), "", 18));
        }
        list.add(new SimpleSetting("TAL Equipment Id", this.prefs.getString("TALEquipmentId", ""), 14).setDescription("tal_equipment_id"));
        list.add(new SimpleSetting("TAL Asset GUID", this.prefs.getString("TALAssetGUID", ""), 15).setDescription("tal_asset_guid"));
        list.add(new SimpleSetting("Locale", DeviceInfo.getLocale(), 0));
        list.add(new SimpleSetting("Device Name", DeviceInfo.getDeviceName(), 0));
        // Shows whatever fcmToken holds at rebuild time: empty, the token, or the failure text.
        list.add(new SimpleSetting("FCM Token\n\nAfter changing the token, wait 5 seconds and then close and re-open this screen.\n", this.fcmToken, 0).setSummary("fcm_token_label").setDescription("fcm_token_value"));
        list.add(new SimpleSetting("InAppMessaging Installation Id", this.installationId, 0));

        adapter.setItems(list);
    }

    /**
     * The clip label is always "FCM Token", whatever the string holds, and a short toast confirms
     * the copy.
     */
    private void copyToClipboard(String s) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService("clipboard");
        ClipData clip = ClipData.newPlainText("FCM Token", s);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the builder without showing it, so the caller can add buttons before create and
     * show.
     */
    private AlertDialog.Builder buildDialog(View view, String s) {
        return (new AlertDialog.Builder(this)).setView(view).setTitle(s);
    }

    /**
     * Each nullable field is replaced before formatting: a missing failure becomes "NONE" and a
     * missing timestamp becomes 0. With no failure and no connections the result ends "Last
     * Connection Failure Reason: NONE | Last Successful Connection: 0 | Last Failed Connection:
     * 0". Any exception from the client yields an empty string, so the row can still be built.
     */
    private String getConnectionInfo() {
        String s;
        try {
            ConnectionInformation info = LDClient.get().getConnectionInformation();
            String error = "NONE";
            if (info.getLastFailure() != null) {
                error = info.getLastFailure().getMessage();
            }
            long failCount = 0L;
            if (info.getLastFailedConnection() != null) {
                failCount = info.getLastFailedConnection();
            }
            long successCount = 0L;
            if (info.getLastSuccessfulConnection() != null) {
                successCount = info.getLastSuccessfulConnection();
            }
            s = "Current Connection Mode: " + info.getConnectionMode().name() + " | Last Connection Failure Reason: " + error + " | Last Successful Connection: " + successCount + " | Last Failed Connection: " + failCount;
            return s;
        } catch (Exception e) {
            s = "";
            return s;
        }
    }

    /**
     * Does nothing when no view has focus; otherwise hides the keyboard using the focused view's
     * window token.
     */
    private void hideSoftInput() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) this.getSystemService("input_method");
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Logs the token at debug level and rebuilds the list so the FCM row shows it.
     */
    private void onTokenReceived(SettingsAdapter adapter, String token) {
        this.fcmToken = token;
        Log.d("FCM Registration Token", this.fcmToken);
        this.populateDebugItems(adapter);
    }

    /**
     * The exception's details are not shown; the row shows the fixed failure text instead.
     */
    private void onTokenFailed(SettingsAdapter adapter, Exception exception) {
        this.fcmToken = "failed to retrieve Token";
        Log.d("FCM Registration Token", this.fcmToken);
        this.populateDebugItems(adapter);
    }

    private void onInstallationIdReceived(SettingsAdapter adapter, String id) {
        this.installationId = id;
        this.populateDebugItems(adapter);
    }

    /**
     * Starts three independent Firebase tasks, and each completion rebuilds the list, so rows can
     * refresh up to three times in any order. If getting the installation id fails, no listener
     * runs and the previous installationId stays on screen.
     */
    public void fetchIdentifiers(SettingsAdapter adapter) {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> onTokenReceived(adapter, token));
        FirebaseMessaging.getInstance().getToken().addOnFailureListener(exception -> onTokenFailed(adapter, exception));
        FirebaseInstallations.getInstance().getId().addOnSuccessListener(id -> onInstallationIdReceived(adapter, id));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Records the screen name with the error reporter before any other setup, so a failure
        // later in onCreate is tagged with this screen.
        ErrorReporter.setString(ErrorReporter.KEY_SCREEN, TAG);
        AppInitializer.init(this);
        this.binding = BiddingToolbarBinding.inflate(this.getLayoutInflater());
        View view = this.binding.getRoot();
        this.setContentView(view);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.binding.toolbar.setTitle("Debug Information");
        this.binding.toolbar.setNavigationIcon(R.drawable.ic_close);
        // The close icon in the toolbar acts the same as the back button.
        this.binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                ConfigActivity.this.onBackPressed();
            }
        });
        this.binding.list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.binding.list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Declared final so the anonymous click listener below can capture it and pass it to
        // saveScaleAndRepopulate.
        final SettingsAdapter adapter = new SettingsAdapter();
        // The fetch runs before the adapter is attached, but its results arrive later through
        // listeners, so setItems runs on an adapter that is already attached.
        this.fetchIdentifiers(adapter);
        this.binding.list.setAdapter(adapter);
        this.binding.list.setNestedScrollingEnabled(false);
        adapter.setListener(new SettingsAdapter.OnItemClickListener() {
            private static void onInstanceIdDeleted(Void void_) {
                Log.d("FCM InstanceId", "Deleted");
            }

            private static void onTokenDeleted(Void void_) {
                Log.d("FCM Registration Token", "Deleted");
            }

            // Parses the dialog text as a float; for example "2.0" calls resetCaches(2.0f), clears
            // the Logger's in-memory cache and fetches identifiers again to rebuild the list. Text
            // that does not parse, including an empty field, throws NumberFormatException before
            // any cache is touched, and only a toast is shown.
            private void saveScaleAndRepopulate(EditText editText, SettingsAdapter adapter, DialogInterface dialogInterface, int i) {
                try {
                    CacheBehaviour.factory.resetCaches(Float.parseFloat(editText.getText().toString()));
                    Logger.INSTANCE.getInMemoryCache().clear();
                    ConfigActivity.this.fetchIdentifiers(adapter);
                } catch (NumberFormatException e) {
                    Toast.makeText(ConfigActivity.this, "Invalid input", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            private static void cancelDialog(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }

            @Override
            public void onItemClick(String title, int id) {
                // Chooses the action from the item id; the title is used only by the default and
                // case-5 branches.
                switch (id) {
                    // Any id without its own case, such as the 0 used by the plain info rows,
                    // copies the title to the clipboard.
                    default:
                        copyToClipboard(title);
                        break;
                    case 5:
                        // connectionStatusView can be null in this binding, so the state is set only
                        // when the view exists.
                        if (ConfigActivity.this.binding.connectionStatusView != null) {
                            // Maps three exact titles to connectivity states; any other title
                            // resets the view to NONE.
                            switch (title) {
                                case "No Internet Connection":
                                    ConfigActivity.this.binding.connectionStatusView.setState(
                                            BiddingConnectivityState.NO_INTERWEB);
                                    break;
                                case "Reconnecting":
                                    ConfigActivity.this.binding.connectionStatusView.setState(
                                            BiddingConnectivityState.RECONNECTING);
                                    break;
                                case "Connection Established":
                                    ConfigActivity.this.binding.connectionStatusView.setState(
                                            BiddingConnectivityState.CONNECTION_RESTORED);
                                    break;
                                default:
                                    ConfigActivity.this.binding.connectionStatusView.setState(
                                            BiddingConnectivityState.NONE);
                                    break;
                            }
                        }
                        break;
                    case 9:
                        // A null tag is passed, so the fragment cannot be looked up by tag later.
                        new FBMockFragment()
                                .show(ConfigActivity.this.getSupportFragmentManager(), null);
                        break;
                    case 6:
                        final FilterFormBinding filterForm =
                                FilterFormBinding.inflate(
                                        LayoutInflater.from(ConfigActivity.this), null, false);
                        // Shows an email keyboard variant and hint; the typed text is not
                        // validated before sending.
                        filterForm.input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        filterForm.input.setHint("Email address");
                        buildDialog(filterForm.getRoot(), "Send latest logs to:")
                                .setPositiveButton(
                                        "Send",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                // Hands the typed address, even an empty one, to the
                                                // log sender, then hides the keyboard before
                                                // dismissing the dialog.
                                                AppLogger.INSTANCE.sendLogsByEmail(
                                                        ConfigActivity.this,
                                                        filterForm.input.getText().toString());
                                                hideSoftInput();
                                                dialog.dismiss();
                                            }
                                        })
                                .setNegativeButton(
                                        "Dismiss",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                .create()
                                .show();
                        break;
                    case 8:
                        // Deletes the installation and the FCM token as two separate tasks, and
                        // only their successes are logged. The rows keep their old values until
                        // the identifiers are fetched again.
                        FirebaseInstallations.getInstance()
                                .delete()
                                .addOnSuccessListener(
                                        result -> {
                                            onInstanceIdDeleted(result);
                                        });
                        FirebaseMessaging.getInstance()
                                .deleteToken()
                                .addOnSuccessListener(
                                        result -> {
                                            onTokenDeleted(result);
                                        });
                        break;
                    // These ids are deliberately given no action, so tapping those rows does
                    // nothing instead of copying to the clipboard.
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 7:
                    case 10:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                        break;
                    case 11:
                        // The custom keys are set before the throw, so the crash report carries
                        // them.
                        ErrorReporter.setInt("Debug Int Key", 1);
                        ErrorReporter.setDouble("Debug Double Key", 1.0);
                        ErrorReporter.setDouble("Debug Float Key", 1.0);
                        ErrorReporter.setBoolean("Debug Boolean Key", true);
                        ErrorReporter.setString("Debug String Key", "test");
                        // Uncaught on the main thread, this ends the process; it also ends the
                        // case, so no break is needed.
                        throw new RuntimeException("Test Crash");
                    case 12:
                        AlertDialog.Builder builder = new AlertDialog.Builder(ConfigActivity.this);
                        builder.setTitle("Scaling Cache Length (1.0 = no scaling)");
                        EditText editText = new EditText(ConfigActivity.this);
                        // Pre-fills the current multiplier, for example 1.0 becomes "1.0".
                        editText.setText(Float.toString(CacheBehaviour.factory.getTimeMultiplier()));
                        // Plain text input accepts any characters, so validation is left to the
                        // parse in saveScaleAndRepopulate.
                        editText.setInputType(InputType.TYPE_CLASS_TEXT);
                        builder.setView(editText);
                        builder.setPositiveButton("Save", (dialogInterface, i) -> saveScaleAndRepopulate(
                                editText, adapter, dialogInterface, i));
                        builder.setNegativeButton("Dismiss", (dialogInterface, i) -> cancelDialog(
                                dialogInterface, i));
                        builder.show();
                        break;
                }
            }
        });
    }

    /**
     * Delivered on the main thread, and only while registered between onResume and onPause; the
     * adapter is the one set on the list in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenRefreshEvent event) {
        this.fetchIdentifiers((SettingsAdapter) this.binding.list.getAdapter());
    }

    @Override
    protected void onPause() {
        // Pairs with the register call in onResume, so the activity holds at most one
        // registration, which EventBus requires, and gets no events while paused.
        EventBus.getDefault().unregister(this);
        ErrorReporter.setString(ErrorReporter.KEY_PAUSED, ErrorReporter.timestamp());
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ErrorReporter.setString(ErrorReporter.KEY_RESUMED, ErrorReporter.timestamp());
        EventBus.getDefault().register(this);
    }

}
