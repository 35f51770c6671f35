package com.landanor.RitchieBros.util;

import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.landanor.RitchieBros.RBApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the Play install referrer once per install and records its campaign (utm_source,
 * utm_medium, utm_campaign) with the "app_open" event.
 */
public class ReferrerTracker implements InstallReferrerStateListener {
    private final InstallReferrerClient client;

    public ReferrerTracker(Context context) {
        client = InstallReferrerClient.newBuilder(context).build();
    }

    public void fetchReferrer() {
        if (SharedPrefsUtil.INSTANCE.isInstallReferrerHandled()) {
            return;
        }
        client.startConnection(this);
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Any answer but OK (not supported, unavailable) leaves the referrer for a later start.
        if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
            client.endConnection();
            return;
        }
        try {
            Uri referrer = Uri.parse("?" + client.getInstallReferrer().getInstallReferrer());
            Map<String, Object> params = new HashMap<>();
            for (String key : new String[]{"utm_source", "utm_medium", "utm_campaign"}) {
                params.put(key, referrer.getQueryParameter(key));
            }
            RBApp.instance.getAppSession().logEvent("app_open", params);
            SharedPrefsUtil.INSTANCE.setInstallReferrerHandled();
        } catch (RemoteException e) {
            ErrorReporter.logException(e);
        }
        client.endConnection();
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // Nothing to keep: the next start tries again until the referrer is handled.
    }
}
