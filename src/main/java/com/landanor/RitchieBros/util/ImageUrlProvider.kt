/*
 * Builds image URIs from the API base URL, a path, an id and a size code chosen by the scroll
 * state's offset. The result is base/ + path + id + "/" + id, plus "_W" when expanded, then "_" +
 * code + extension.
 */
package com.landanor.RitchieBros.util

import android.net.Uri
import com.landanor.RitchieBros.api.getInstance

class ImageUrlProvider(private val path: String, private val id: String, private val imageExtension: ImageExtension) : UriProvider {
    override fun provide(config: ScrollState): Uri {
        return buildUrl(config)
    }

    enum class ImageExtension(val extension: String) {
        JPG(".jpg"),
        PNG(".png"),
    }

    fun buildUrl(config: ScrollState): Uri {
        var imageWidthCode = SIZE_CODES[0]
        // Scans from the largest width down and takes the largest not above the offset: 700 gives
        // "S", 1400 gives "L", and anything below 330 keeps "T".
        for (i in WIDTHS.indices.reversed()) {
            if (WIDTHS[i] <= config.offset) {
                imageWidthCode = SIZE_CODES[i]
                break
            }
        }

        val sb = StringBuilder(90)
        sb.append(getInstance()!!.baseUrl)

        // Adds a separator only when the base URL lacks a trailing slash.
        if (sb[sb.length - 1] != '/') {
            sb.append('/')
        }

        sb.append(path)
            .append(id)
            .append("/")
            .append(id)

        if (config.isExpanded) {
            sb.append("_W")
        }

        sb.append("_")
            .append(imageWidthCode)
            .append(imageExtension.extension)

        return Uri.parse(sb.toString())
    }

    companion object {
        private val SIZE_CODES = arrayOf<String?>("T", "S", "M", "L")
        val WIDTHS: IntArray = intArrayOf(330, 660, 990, 1320)
    }
}
