/*
 * Blocking update screen with two modes chosen by a boolean intent extra. One mode shows an
 * OS-update message with the action button hidden. The other shows an app-update prompt whose
 * button opens a store link. The link comes from AppConfig and falls back to a built-in listing
 * address when unset or empty. App initialization runs before the layout is inflated. Create,
 * pause and resume events are logged to ErrorReporter. The screen-tracking presenter is started
 * only in the app-update mode and is destroyed in onDestroy.
 */
package com.landanor.RitchieBros.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.util.AppInitializer;
import com.landanor.RitchieBros.util.ErrorReporter;

import app.di.AppConfig;
import app.di.ScreenLifecycleCallbacks;
import app.di.ScreenTrackingObserver;
import app.di.ScreenNameProvider;

import app.ui.binding.TextButtonBinding;

public class ForceUpdateActivity extends AppCompatActivity implements ScreenNameProvider {
    /**
     * Screen tracking reports this activity under the name returned by getScreenName.
     */
    protected ScreenLifecycleCallbacks presenter = new ScreenTrackingObserver(this);

    @Override
    public String getScreenName() {
        return "update";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra defaults to the app-update mode.
        boolean forOSUpdate = getIntent().getBooleanExtra("isForOSFlag", false);

        ErrorReporter.log(ErrorReporter.EVENT_CREATE, "force.update.activity");

        AppInitializer.initialize(this);

        TextButtonBinding binding = TextButtonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (forOSUpdate) {
            binding.text.setText(R.string.forced_os_update);
            binding.button.setVisibility(View.GONE);
        } else {
            String url = AppConfig.forcedUpdateUrlAndroid;

            if (url == null || url.isEmpty()) {
                url = "https://play.google.com/store/apps/details?id=com.landanor.RitchieBros";
            }

            // An effectively final copy so the lambda can capture the chosen URL.
            String finalUrl = url;
            binding.button.setOnClickListener(view -> openStoreLink(finalUrl, view));

            presenter.onStart();
        }
    }

    private void openStoreLink(String url, View view) {
        // ACTION_VIEW lets the system pick the app that handles the URL.
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(appStoreIntent);
    }

    @Override public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override protected void onPause() {
        ErrorReporter.log(ErrorReporter.EVENT_PAUSE, ErrorReporter.currentScreenName());
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        ErrorReporter.log(ErrorReporter.EVENT_RESUME, ErrorReporter.currentScreenName());
    }
}
