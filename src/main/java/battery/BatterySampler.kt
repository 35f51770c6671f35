/*
 * Collects timestamped battery levels and a subscription counter for one session. reset clears
 * both, so each session starts empty.
 */
package battery

import android.content.Context
import java.util.Date

internal class BatterySampler {

    private val scale = 1000

    private var samples = arrayListOf<BatterySample>()
    var subscriptionCount: Long = 0
        private set

    // Level of the latest sample minus level of the earliest one, multiplied by [scale]
    fun getBatteryDrop(): Long {
        // Sorting by date puts the earliest reading first and the latest last. There must be at
        // least one sample, because first() and last() throw on an empty list.
        val sorted = samples.sorted()
        // Falling charge gives a negative result: levels 0.80 then 0.75 yield -50.
        return ((sorted.last().level - sorted.first().level) * scale).toLong()
    }

    fun sample(context: Context) {
        // A null level adds no sample.
        BatteryStatus.getBatteryLevel(context)?.let {
            samples.add(BatterySample(Date(), it))
        }
    }

    fun incrementSubscriptionCount() {
        subscriptionCount++
    }


    fun reset() {
        samples.clear()
        subscriptionCount = 0
    }
}
