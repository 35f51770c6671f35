/*
 * Encrypts string values with AES-GCM under one 256-bit key kept in a private preferences file.
 * The constructor loads that key, or on first use generates and saves it. encrypt emits the random
 * IV followed by the ciphertext and tag, all Base64-encoded, and decrypt splits that layout back
 * apart. The storage key is fed in as associated data, so a value only opens under the key it was
 * sealed with.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the values SecureStorage keeps. Each value is sealed with AES-GCM under a key made on
 * first use and bound to its storage key; a value that cannot be opened runs the reset callback.
 */
public class SessionGuard {
    private static final String KEY_FILE = "com.mobify.astro.SESSION_GUARD";
    private static final String KEY_NAME = "session_key";
    private static final int IV_LENGTH = 12;

    private final SecretKey secretKey;
    private final Runnable resetCallback;
    private final SecureRandom random = new SecureRandom();

    public SessionGuard(Context context, Runnable resetCallback) throws Exception {
        this.resetCallback = resetCallback;
        SharedPreferences keys = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
        String stored = keys.getString(KEY_NAME, null);
        if (stored == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey key = generator.generateKey();
            // The key is saved as Base64 with NO_WRAP, so the else branch decodes it with the same
            // flag.
            keys.edit().putString(KEY_NAME, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
            this.secretKey = key;
        } else {
            this.secretKey = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
    }

    public String encrypt(String key, String value) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // doFinal appends a 128-bit tag, so sealed is 16 bytes longer than the UTF-8 value. For
        // example, a 5-byte value gives 12 + 21 = 33 bytes before Base64.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(128, iv));
        cipher.updateAAD(key.getBytes(StandardCharsets.UTF_8));
        byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public String decrypt(String key, String value) throws Exception {
        try {
            byte[] in = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from the first 12 bytes, and the rest (ciphertext plus tag) goes to
            // doFinal.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(128, in, 0, IV_LENGTH));
            cipher.updateAAD(key.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64, a tag mismatch or a different storage key, runs
            // resetCallback before the exception is rethrown.
            resetCallback.run();
            throw e;
        }
    }
}
