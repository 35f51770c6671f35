/*
 * Takes a small grayscale snapshot of an activity's content view and writes it as Base64 text to
 * CrashReporter in numbered chunks. captureScreen first reads the display size and estimates
 * whether the heap can hold the capture. If it can, it draws the content view from its drawing
 * cache, scales it to the configured width and turns it gray. It then compresses the result to
 * WebP and encodes it. Any exception along the way is only printed, so a failed capture never
 * reaches the caller.
 */
package com.landanor.RitchieBros.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.os.Build
import android.util.Base64
import android.util.DisplayMetrics
import android.view.Display
import android.view.ViewGroup
import androidx.core.hardware.display.DisplayManagerCompat
import java.io.ByteArrayOutputStream
import java.util.Random

object ScreenCaptureUtil {

    @JvmStatic
    fun captureScreen(activity: Activity, config: Config) {
        try {
            val displayMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val display = DisplayManagerCompat.getInstance(activity.applicationContext).getDisplay(Display.DEFAULT_DISPLAY)
                val context = activity.createDisplayContext(display!!)
                displayMetrics.apply {
                    heightPixels = context.resources.displayMetrics.heightPixels
                    widthPixels = context.resources.displayMetrics.widthPixels
                }
            } else {
                @Suppress("DEPRECATION")
                activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            }

            val height = displayMetrics.heightPixels
            val width = displayMetrics.widthPixels

            val runtime = Runtime.getRuntime()
            // The estimate uses 6 bytes per pixel in whole megabytes, so a 1080×2400 display gives
            // 15,552,000 bytes, which is 14 MB after integer division.
            val bitmapSize = height * width * 6 / 1024 / 1024
            val totalMemory = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024

            // Capturing goes ahead only if the heap in use plus that estimate stays below the
            // maximum heap size, in megabytes.
            if (totalMemory + bitmapSize < runtime.maxMemory() / 1024 / 1024) {
                val startTime = System.currentTimeMillis()
                val windowsDecorView = activity.findViewById<ViewGroup>(android.R.id.content)
                val anchorFrame = windowsDecorView
                anchorFrame.isDrawingCacheEnabled = true

                val screenBitmap = anchorFrame.drawingCache

                val scaleWidth = config.sampleWidth
                // The height keeps the aspect ratio: a 1080×2280 capture with the default width of
                // 135 gives 2280×135/1080 = 285.
                val scaleHeight = (screenBitmap.height * scaleWidth / screenBitmap.width.toFloat()).toInt()

                val scaledScreenBitmap = screenBitmap.toGrayscale(scaleWidth, scaleHeight)

                val byteArrayOutputStream = ByteArrayOutputStream()
                scaledScreenBitmap.compress(Bitmap.CompressFormat.WEBP, config.quality, byteArrayOutputStream)
                val byteArray = byteArrayOutputStream.toByteArray()

                anchorFrame.isDrawingCacheEnabled = false
                // The random prefix, from 0 to 99998, groups the chunks of one capture so they can
                // be put back together in index order.
                val randomNumber = Random().nextInt(99999)
                val baseString = Base64.encodeToString(byteArray, Base64.NO_WRAP)

                // The encoded image is reported in chunks of 600 characters
                val chunkSize = 600
                var start = 0
                var index = 0
                while (true) {
                    val end = start + chunkSize
                    val section = baseString.substring(start, if (baseString.length < end) baseString.length else end)
                    CrashReporter.e("$randomNumber-$index: $section")
                    index++
                    start = end
                    // The loop runs at least once, so an empty encoding still logs one empty
                    // chunk; a 1300-character string logs chunks of 600, 600 and 100, with index
                    // ending at 3.
                    if (end >= baseString.length) break
                }
                AppLogger.info("ScreenCaptureUtil", "time = ${System.currentTimeMillis() - startTime}, base64 size = ${baseString.length}, chunks = $index")
            } else {
                CrashReporter.e("Not enough memory to do screen capturing.")
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun Bitmap.toGrayscale(w: Int, h: Int): Bitmap {
        // RGB_565 stores 2 bytes per pixel and no alpha, which keeps the scaled copy small.
        val bmpGrayscale = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
        val canvas = Canvas(bmpGrayscale)

        val paint = Paint()
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)

        val colorMatrixFilter = ColorMatrixColorFilter(matrix)
        paint.isAntiAlias = false
        paint.colorFilter = colorMatrixFilter
        // Setting the saturation to zero removes all colour, and the source rect is stretched into
        // the w×h target in one draw.
        canvas.drawBitmap(this, Rect(0, 0, this.width, this.height), Rect(0, 0, w, h), paint)

        return bmpGrayscale
    }

    /**
     * sampleWidth is the output width in pixels, and quality is the WebP compression quality
     * passed to Bitmap.compress, on its 0–100 scale.
     */
    data class Config(val sampleWidth: Int = 135, val quality: Int = 80)

    @JvmStatic
    val defaultConfig = Config()
}
