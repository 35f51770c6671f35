/*
 * Opens a WebContentFragment in the modal layout, passing it the URL from the launching intent's
 * EXTRA_URL extra and a fixed screen name.
 */
package com.landanor.RitchieBros.webcontent

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.landanor.RitchieBros.R

class WebContentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modal)
        val webContentFragment = WebContentFragment()
        // A missing intent, extras bundle or extra gives an empty URL instead of a crash.
        val url = intent?.extras?.getString(EXTRA_URL) ?: ""
        webContentFragment.setArgs(SCREEN_NAME, url)
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragmentContainer, webContentFragment, FRAGMENT_TYPE)
            .disallowAddToBackStack()
            .commit()
    }

    companion object {
        const val EXTRA_URL = "extra.url"
        private const val FRAGMENT_TYPE = "WebContentFragment"
        private const val SCREEN_NAME = "external-web-content"
    }
}
