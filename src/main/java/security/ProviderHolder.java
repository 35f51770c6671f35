package security;

import java.security.Provider;

import provider.SecurityProvider;

/**
 * Lazily creates a single security provider instance and returns it on every call.
 */
public final class ProviderHolder {
    private static Provider instance;

    public static synchronized Provider getProvider() {
        // Null only before the first call; nothing here clears it again.
        if (instance == null) {
            instance = new SecurityProvider();
        }
        return instance;
    }
}
