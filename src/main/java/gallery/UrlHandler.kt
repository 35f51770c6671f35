/*
 * Receives requests to open a URL either as a web page or as a video.
 */
package gallery

interface UrlHandler {
    fun openWebPage(url: String)

    fun openVideo(url: String)
}
