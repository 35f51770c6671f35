/*
 * Base activity that screens can extend to share toast display, keyboard hiding and intent
 * updates. onCreate records whether state was restored, attaches the toast builder, finds the root
 * content frame and stores itself as the app's current activity. onDestroy detaches the builder.
 * The toast animations run through ToastHelper against that content frame, so showToast and the
 * animate methods rely on onCreate having run first.
 */
package com.landanor.RitchieBros

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import com.landanor.RitchieBros.util.ToastHelper
import com.landanor.RitchieBros.util.ToastNotificationBuilder

open class RBBaseActivity : AppCompatActivity(), ToastNotificationBuilder.ToastAnchor {

    /**
     * Reading this lateinit field before it is assigned throws, so it must hold a value by the
     * time onCreate calls attach.
     */
    lateinit var toastNotificationBuilder: ToastNotificationBuilder

    /**
     * Stays null until onCreate finds it, and is passed to ToastHelper for every animation.
     */
    private var contentFrame: FrameLayout? = null
    var savedInstanceState: Bundle? = null
        private set
    /**
     * True only when onCreate received a non-null bundle.
     */
    private var restored = false
    private var onModalAddedListener: OnModalAddedListener? = null
    private var openUrlHandler: OpenUrlHandler? = null

    fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
        inputMethodManager.hideSoftInputFromWindow(
            window.decorView.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    fun setOnModalAddedListener(onModalAddedListener: OnModalAddedListener) {
        this.onModalAddedListener = onModalAddedListener
    }

    fun setOpenUrlHandler(openUrlHandler: OpenUrlHandler) {
        this.openUrlHandler = openUrlHandler
    }

    /**
     * A non-null additionalValue fills the string's format argument, so a resource "%d left" with
     * 3 shows "3 left".
     */
    fun showToast(messageID: Int, additionalValue: Int?, theme: String) {
        toastNotificationBuilder.show(
            if (additionalValue != null) getString(messageID, additionalValue) else getString(
                messageID
            ), theme
        )
    }

    override fun animateIn(view: View) {
        ToastHelper.animateIn(this, view, contentFrame)
    }

    override fun animateOut(view: View) {
        ToastHelper.animateOut(this, view, contentFrame)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A fresh start leaves the stored bundle as it was; only a restore overwrites it.
        if (savedInstanceState == null) {
            restored = false
        } else {
            restored = true
            this.savedInstanceState = savedInstanceState
        }
        super.onCreate(savedInstanceState)
        // This must precede attach, which reads the lateinit builder.
        RBApp.component.injectBaseActivity(this)
        toastNotificationBuilder.attach(this)

        contentFrame = findViewById<View>(android.R.id.content) as FrameLayout
        RBApp.currentActivity = this
    }

    override fun onDestroy() {
        super.onDestroy()
        toastNotificationBuilder.detach()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later getIntent calls then return this intent rather than the launching one.
        setIntent(intent)
    }

    interface OnModalAddedListener

    interface OpenUrlHandler

    companion object {
        private val TAG = RBBaseActivity::class.simpleName
    }
}
