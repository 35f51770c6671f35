package com.landanor.RitchieBros.util;

import android.os.Bundle;

import java.util.Map;

/**
 * A push's data as intent extras: each entry becomes a string extra under its own key.
 */
public final class NotificationBundleMapper {

    private NotificationBundleMapper() {
    }

    public static Bundle toBundle(Map<String, String> data) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
