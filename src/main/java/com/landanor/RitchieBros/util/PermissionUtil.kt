/*
 * Requests and checks the Bluetooth-connect and read-phone-state permissions and sends the outcome
 * to registered listeners. The companion object holds one process-wide list of weakly referenced
 * listeners, so a listener's lifetime is not extended by registering it. The check methods either
 * request straight away or first show an explanation dialog. Declining or cancelling that dialog
 * reports a denial at once. A request's outcome arrives later, when the host calls
 * onRequestPermissionsResult with the system's result, which then notifies the listeners. Each
 * listener callback returns true to unsubscribe itself after that notification.
 */
package com.landanor.RitchieBros.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import java.lang.ref.WeakReference
import kotlin.reflect.KFunction1

class PermissionUtil {
    companion object PermissionRequester {
        /**
         * References are weak, so a listener that is garbage-collected leaves a cleared entry that
         * is pruned on the next remove or notify.
         */
        private val listeners: MutableList<WeakReference<PermissionListener>> = mutableListOf()

        fun requestBluetoothConnectPermission(activity: Activity) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(android.Manifest.permission.BLUETOOTH_CONNECT),
                REQUEST_BLUETOOTH_CONNECT_PERMISSION
            )
        }

        fun requestReadPhoneStatePermission(activity: Activity) {
            ActivityCompat.requestPermissions(
                activity, arrayOf(android.Manifest.permission.READ_PHONE_STATE),
                REQUEST_READ_PHONE_STATE_PERMISSION
            )
        }

        fun hasBluetoothConnectPermission(): Boolean {
            return ContextCompat.checkSelfPermission(
                RBApp.appContext,
                android.Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
        }

        fun hasReadPhoneStatePermission(): Boolean {
            return ContextCompat.checkSelfPermission(
                RBApp.appContext,
                android.Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Only the three known request codes are handled, and only the first grant result decides
         * between granted and denied, so an empty result array counts as a denial.
         */
        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            when (requestCode) {
                REQUEST_READ_PHONE_STATE_PERMISSION,
                REQUEST_CAMERA_PERMISSION,
                REQUEST_BLUETOOTH_CONNECT_PERMISSION,
                    -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        notifyListeners(PermissionListener::onPermissionGranted)
                    } else {
                        notifyListeners(PermissionListener::onPermissionDenied)
                    }
                }
            }
        }

        fun addListener(permissionListener: PermissionListener) {
            // Registration is deduplicated by equality against live references, so adding the same
            // listener twice keeps one entry.
            if (listeners.none { it.get() == permissionListener }) {
                listeners.add(WeakReference(permissionListener))
            }
        }

        fun removeListener(permissionListener: PermissionListener) {
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next().get()
                // Besides the requested listener, every cleared reference met during the scan is
                // removed as well.
                if (value == null || value == permissionListener) {
                    iterator.remove()
                }
            }
        }

        // Drops cleared references and every listener whose callback returns true
        private fun notifyListeners(predicate: KFunction1<PermissionListener, Boolean>) {
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next().get()
                if (value == null) {
                    iterator.remove()
                    continue
                }
                if (predicate(value)) {
                    iterator.remove()
                }
            }
        }

        /**
         * When the system does not advise a rationale, the permission is requested directly with
         * no dialog; otherwise the user first sees an explanation and can go on to the request or
         * decline.
         */
        fun checkBluetoothConnectPermission(activity: Activity) {
            val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                android.Manifest.permission.BLUETOOTH_CONNECT
            )

            if (!shouldShowRequestPermissionRationale) {
                requestBluetoothConnectPermission(activity)
                return
            }

            AlertDialog.Builder(activity)
                .setTitle(R.string.dialog_ble_permission_title)
                .setMessage(R.string.dialog_ble_permission_message)
                .setPositiveButton(R.string.dialog_ble_permission_btn_ok) { dI, i ->
                    dI.dismiss()
                    requestBluetoothConnectPermission(activity)
                }
                .setNegativeButton(R.string.dialog_ble_permission_btn_cancel) { dI, i ->
                    dI.dismiss()
                    notifyListeners(PermissionListener::onPermissionDenied)
                }
                .setOnCancelListener {
                    // Dismissing the dialog with back or an outside tap also counts as a denial,
                    // so listeners are not left waiting.
                    notifyListeners(PermissionListener::onPermissionDenied)
                }
                .show()
        }

        fun checkReadPhoneStatePermission(activity: Activity) {
            val sharedPref = activity.getSharedPreferences("app", Context.MODE_PRIVATE)
            // The flag defaults to true when it has never been stored, so the explanation dialog
            // appears on the first check even if the system advises no rationale.
            val isFirstPermissionCheck = sharedPref.getBoolean("isPerFirstTime", true)
            val shouldShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                android.Manifest.permission.READ_PHONE_STATE
            )
            // The request is made directly only when both the rationale and the first-time flag
            // are false; any other combination shows the dialog.
            if (!(shouldShowRequestPermissionRationale || isFirstPermissionCheck)) {
                requestReadPhoneStatePermission(activity)

            } else {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_phone_state_permission_title)
                    .setMessage(R.string.dialog_phone_state_permission_message)
                    .setPositiveButton(R.string.dialog_ble_permission_btn_ok) { dI, i ->
                        dI.dismiss()
                        requestReadPhoneStatePermission(activity)
                    }
                    .setNegativeButton(R.string.dialog_ble_permission_btn_cancel) { dI, i ->
                        dI.dismiss()
                        notifyListeners(PermissionListener::onPermissionDenied)
                    }
                    .setOnCancelListener {
                        notifyListeners(PermissionListener::onPermissionDenied)
                    }
                    .show()
            }
        }

        /**
         * The request codes are distinct so that onRequestPermissionsResult can tell which request
         * a result belongs to.
         */
        private const val REQUEST_BLUETOOTH_CONNECT_PERMISSION = 0x01

        private const val REQUEST_CAMERA_PERMISSION = 0x00

        private const val REQUEST_READ_PHONE_STATE_PERMISSION = 0x02
    }

    /**
     * Each callback's return value tells notifyListeners whether to drop that listener after the
     * call.
     */
    interface PermissionListener {
        fun onPermissionGranted(): Boolean

        fun onPermissionDenied(): Boolean
    }
}
