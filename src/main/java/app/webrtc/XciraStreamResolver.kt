/*
 * Turns an Attend's RTMP URL into an HTTPS base URL and fetches the CDN stream list through a
 * Retrofit API with 3-second timeouts. It reports the outcome through Listener as a usable stream,
 * a retry, a failure or the rejected codec. An error, or a response with fewer than three streams,
 * goes through retryOrFallback, where RetryStrategy decides between retry and failure.
 */
package app.webrtc

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import com.google.gson.Gson
import com.landanor.RitchieBros.models.bidding.Incoming.Attend
import com.landanor.RitchieBros.api.SafeDisposableObserver
import com.landanor.RitchieBros.api.XciraApi
import com.landanor.RitchieBros.webrtc.XciraCDNMessage
import com.landanor.RitchieBros.webrtc.XciraStreams
import okhttp3.OkHttpClient
import webrtc.player.RetryStrategy
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class XciraStreamResolver(
  private val listener: Listener,
  private val retryStrategy: RetryStrategy
) {
  private val httpClient: OkHttpClient = createHttpClient()
  /**
   * These are the codecs MediaEvent reports as PCMA, PCMU and Opus, and the only ones applyStreams
   * accepts.
   */
  private val allowedCodes = arrayOf(7, 8, 12)

  private fun createHttpClient(): OkHttpClient {
    return OkHttpClient.Builder()
      .connectTimeout(3000, TimeUnit.MILLISECONDS)
      .readTimeout(3000, TimeUnit.MILLISECONDS)
      .writeTimeout(3000, TimeUnit.MILLISECONDS).build()
  }

  fun createApi(xciraPlayerServiceBaseUrl: String): XciraApi {
    return Retrofit.Builder()
      .client(httpClient)
      .baseUrl(xciraPlayerServiceBaseUrl)
      .addConverterFactory(GsonConverterFactory.create(Gson()))
      .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
      .build()
      .create(XciraApi::class.java)
  }

  fun resolveHost(currentAttend: Attend): String? {
    // Throws if the Attend has no RTMP URL.
    val url = currentAttend.rtmpUrl!!
    // After collapsing "//", the second path segment of the RTMP URL is its host
    val sanitizedUrl = url.replace("//", "/")
    val pathSegments = sanitizedUrl.split(Regex("/"))
    val relevant = pathSegments.dropLastWhile { it.isEmpty() }.toTypedArray()
    if (relevant.size < 2) {
      return null
    }
    return "https://" + relevant[1]
  }


  fun createObserver(currentAttend: Attend): SafeDisposableObserver<XciraCDNMessage> {
    return object : SafeDisposableObserver<XciraCDNMessage>() {
      override fun onSafeNext(streamMessage: XciraCDNMessage) {
        // A response with fewer than three streams is treated the same as a request error.
        if (streamMessage.streams.size >= 3) {
          listener.onMessage(streamMessage)
        } else {
          retryOrFallback(currentAttend)
        }
      }

      override fun onError(e: Throwable) {
        retryOrFallback(currentAttend)
      }

      override fun onSafeComplete() {

      }

    }
  }

  /**
   * Fails for good once RetryStrategy reports the limit exceeded. Otherwise it asks the listener
   * to schedule another attempt.
   */
  fun retryOrFallback(currentAttend: Attend) {
    if (retryStrategy.hasExceededMaxRetries()) {
      listener.onFailure()
    } else {
      listener.onRetry(currentAttend)
    }
  }

  fun applyStreams(xciraCDNMessage: XciraCDNMessage) :Boolean {
    val streams = xciraCDNMessage.streams
    // Takes the first stream in list order whose codec is accepted and ignores any later ones.
    val xciraStream = streams.firstOrNull() { xciraStream: XciraStreams ->
      allowedCodes.contains(xciraStream.ac)
    }
    xciraStream?.let {
      listener.onStreamReady(
        xciraStream = xciraStream, streamHost = xciraStream.host,
        streamName = xciraStream.name
      )
      return true
    }
    // When no stream is acceptable, it passes on the first stream's codec, or -1 for an empty
    // list, so the media event records it.
    val audioCodec = streams.firstOrNull()?.ac ?: -1
    listener.onAudioCodec(audioCodec)
    return false
  }

  interface Listener {
    fun onStreamReady(xciraStream: XciraStreams, streamHost: String, streamName: String)
    fun onRetry(currentAttend: Attend?)
    fun onAudioCodec(codec:Int)
    fun onFailure()
    fun onMessage(xciraCDNMessage: XciraCDNMessage)
  }
}
