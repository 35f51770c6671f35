/*
 * Stores string values in a private SharedPreferences file, passing each one through
 * SessionGuard.encrypt on write and SessionGuard.decrypt on read, with both calls keyed by the
 * entry name. One editor is created in the constructor and reused by put and remove. Writes use
 * apply, so they reach disk asynchronously. clearAll empties the same file without needing an
 * instance.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import app.session.SessionGuard;

public class SecureStorage {
    Context context;

    SharedPreferences.Editor editor;

    SessionGuard sessionGuard;

    SharedPreferences preferences;

    public static String clientIdKey = "client_id_config";

    public static String clientSecretKey = "client_secret_config";

    /**
     * Leaves context, editor, sessionGuard and preferences null, so get, put and remove cannot be
     * used on such an instance until those fields are set.
     */
    public SecureStorage() {
    }

    public static void clearAll(Context context) {
        context.getSharedPreferences("com.mobify.astro.SECURE_STORAGE", 0).edit().clear().apply();
    }

    public void remove(String key) {
        if (key != null && !key.isEmpty()) {
            this.editor.remove(key);
            this.editor.apply();
        }
    }

    public String get(String key) {
        String stored;
        // A null or empty key, or an absent entry, returns null without calling decrypt.
        if (key != null && !key.isEmpty() && (stored = this.preferences.getString(key, null)) != null) {
            try {
                return this.sessionGuard.decrypt(key, stored);
            } catch (Exception e) {
                // A value that cannot be decrypted is treated as absent.
                return null;
            }
        }
        return null;
    }

    public void put(String key, String value) {
        if (key != null && !key.isEmpty() && value != null) {
            // The old entry is removed and applied before encryption starts, so if encrypt throws,
            // the key is left with no value at all.
            remove(key);
            try {
                this.editor.putString(key, this.sessionGuard.encrypt(key, value));
                this.editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public SecureStorage(Context context, SessionGuard sessionGuard) {
        this.context = context;
        this.sessionGuard = sessionGuard;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.mobify.astro.SECURE_STORAGE", 0);
        this.preferences = sharedPreferences;
        this.editor = sharedPreferences.edit();
    }
}
