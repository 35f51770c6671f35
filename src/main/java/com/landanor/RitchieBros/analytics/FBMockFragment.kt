/*
 * Shows a full-screen debug dialog where an event name and a JSON body are typed and sent to
 * RBApp.analyticsTracker().logEvent. onCreateView binds the views and fills the body with
 * pretty-printed sample parameters. sendFirebaseEvent turns the JSON's top-level keys into a map
 * of strings before logging. While started, the fragment is registered on the default EventBus:
 * success events raise a toast, and error events are appended to a running log shown in the errors
 * view. The window is resized to fill the screen on every resume and configuration change.
 */
package com.landanor.RitchieBros.analytics

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.event.FirebaseAnalyticsErrorEvent
import com.landanor.RitchieBros.event.FirebaseAnalyticsSuccessEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

class FBMockFragment : DialogFragment() {

    @BindView(R.id.errors)
    lateinit var errors: TextView

    @BindView(R.id.facet_toolbar)
    lateinit var facetToolBar: Toolbar

    @BindView(R.id.etEventName)
    lateinit var eventName: EditText

    @BindView(R.id.etJsonBody)
    lateinit var jsonBody: EditText

    private var toolbarTitle: String? = null
    /**
     * Grows with every error message received until clearErrors swaps in a new builder.
     */
    private var errorLog = StringBuilder()

    /**
     * Built once at construction, before any view exists.
     */
    private val sampleParams: JSONObject = createSampleParams()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_facet_full_screen_dialog, container, false)
        // Binding must come before any lateinit view is touched below, or the access throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)

        setToolbarTitle("Firebase Debug")
        facetToolBar.setNavigationOnClickListener {
            dismiss()
        }

        // Indented four spaces per nesting level.
        jsonBody.setText(sampleParams.toString(4))
        return view
    }

    @Subscribe
    fun onEvent(event: FirebaseAnalyticsSuccessEvent) {
        Log.d("IGNORE", "Logging data to curb warnings: $event")
        Toast.makeText(this.context, "Firebase event success", Toast.LENGTH_SHORT).show()
    }

    @Subscribe
    fun onEvent(event: FirebaseAnalyticsErrorEvent) {
        // Each message is prefixed with a newline, so the shown log starts with a blank line.
        errorLog.append("\n" + event.errorMessage)
        errors.text = errorLog

        if (event.showToast) {
            Toast.makeText(this.context, "Firebase event Failed", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered here and unregistered in onStop, so events posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    fun setToolbarTitle(toolbarTitle: String) {
        this.toolbarTitle = toolbarTitle
        // When this is called before onCreateView binds the toolbar, only the field is set.
        if (::facetToolBar.isInitialized) {
            facetToolBar.title = toolbarTitle
        }
    }

    /**
     * Uses the fragment's theme; BackDismissDialog closes the dialog on back press.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BackDismissDialog(requireContext(), theme).apply {
        window?.attributes?.windowAnimations = R.style.FacetSlideFullScreenDialogAnimation
    }

    override fun onResume() {
        applyFullScreenWindow()
        super.onResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyFullScreenWindow()
    }

    /**
     * Makes the dialog window fill the screen and removes its background drawable
     */
    private fun applyFullScreenWindow() {
        // Does nothing while no dialog window exists.
        dialog?.window?.let { window ->
            val windowParams = window.attributes
            windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = windowParams
            // With a null background, only the layout's own background shows.
            window.setBackgroundDrawable(null)
        }
    }

    @OnClick(R.id.clear_errors)
    fun clearErrors() {
        errors.text = ""
        errorLog = StringBuilder()
    }

    @OnClick(R.id.send_event)
    fun sendFirebaseEvent() {
        try {
            // Parsing runs first, so malformed JSON throws before logEvent and nothing is logged.
            val jsonMap = parseJsonToMap(jsonBody.text.toString())
            RBApp.analyticsTracker().logEvent(eventName.text.toString(), jsonMap)
        } catch (e: JSONException) {
            e.printStackTrace()
            // The toast flag is set, so the error handler above also shows a toast when this error
            // reaches it.
            FirebaseAnalyticsErrorEvent("invalid json format", true).postToDefault()

        }
    }

    /**
     * Every value is a string, which matches what parseJsonToMap produces.
     */
    fun createSampleParams(): JSONObject {
        val params = JSONObject()
        params.put("item_id", "123")
        params.put("item_name", "Some truck")
        params.put("location_id", "Vancouver")
        params.put("item_category", "12345")
        params.put("industry_id", "54321")
        params.put("category_id", "9876")
        params.put("auction_name", "My Auction")
        params.put("auction_id", "7890")
        params.put("item_brand", "Some make")
        params.put("item_variant", "Some model")
        params.put("days_to_go", "4")
        params.put("sold", "FALSE")
        params.put("marketplace_id", "34567")
        params.put("buying_format", "A")
        params.put("my_random_key", "my key")
        params.put("quantity", "1")
        return params
    }

    @Throws(JSONException::class)
    fun parseJsonToMap(t: String): MutableMap<String, Any> {
        val bundle = HashMap<String, Any>()
        val jsonObject = JSONObject(t)

        for (key in jsonObject.keys()) {
            // getString turns each value into text, so {"quantity": 1} maps to "1" and a nested
            // object maps to its JSON text. Only top-level keys become entries.
            bundle[key] = jsonObject.getString(key)
        }

        return bundle
    }
}
