/*
 * Reads charge level and charger state from the system battery broadcast.
 */
package battery

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

internal object BatteryStatus {

    fun getBatteryLevel(context: Context): Float? {
        // Passing a null receiver registers nothing and returns the last sticky battery broadcast,
        // or null if there is none.
        val batteryIntent = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )
        batteryIntent?.run {
            val level = getIntExtra("level", -1)
            val scale = getIntExtra("scale", -1)

            // Fraction of full charge: level 75 on scale 100 gives 0.75.
            return level.toFloat() / scale.toFloat()
        }
        return null
    }


    fun isCharging(context: Context): Boolean {
        val batteryPlugged = context.registerReceiver(
            null,
            IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        )?.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)

        // Each clause turns a null intent into false, so the result is true only for AC, wireless
        // or USB power.
        return batteryPlugged?.let {
            it == BatteryManager.BATTERY_PLUGGED_AC
        } ?: false || batteryPlugged?.let {
            it == BatteryManager.BATTERY_PLUGGED_WIRELESS
        } ?: false || batteryPlugged?.let {
            it == BatteryManager.BATTERY_PLUGGED_USB
        } ?: false
    }
}
