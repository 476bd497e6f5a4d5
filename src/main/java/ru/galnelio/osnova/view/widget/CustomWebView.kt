/*
 * Wraps a WebView that gives the page device and app data, carries messages from page scripts back
 * to native listeners, and reports changes in rendered content height. configure runs once from
 * init. It builds a map of device and app fields, turns on JavaScript and DOM storage, sets the
 * user agent and cookies for the configured host, and registers WebAppInterface under the name
 * Android. Page scripts call postMessage with a key and a JSON string; each call is reposted to
 * the main looper, parsed with the API Gson instance and routed to webViewListener. invalidate
 * compares contentHeight with the last reported value, and AudioEventTrigger builds script strings
 * for runJavascript.
 */
package ru.galnelio.osnova.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Locale

import org.json.JSONObject

import ru.galnelio.osnova.AppConfiguration
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.devicetoken.DeviceToken
import ru.galnelio.osnova.sdk.API

class CustomWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /**
     * Last height sent to heightChangeListener; because it starts at 0, the first positive content
     * height is always reported.
     */
    private var lastContentHeight = 0
    private var heightChangeListener: HeightChangeListener? = null
    /**
     * Receives page events from postMessage and can also be set through setWebViewListener. While
     * it is null, no message reaches a listener, though an audio payload is still parsed.
     */
    internal var webViewListener: WebViewListener? = null
    private val webAppInterface = WebAppInterface()

    interface HeightChangeListener {
        fun onHeightChanged(height: Int)
    }

    interface WebViewListener {
        fun onMediaClick(items: List<GalleryMediaClickObject.GalleryMediaItem>, itemStart: GalleryMediaClickObject.GalleryMediaItem?)
        fun onImageClick(item: GalleryMediaClickObject.GalleryMediaItem)
        fun onImagesClick(items: List<String>, itemStart: String?)
        fun onAudioClick(audioObject: WebAppInterface.AudioObject)
        fun onUnauthorizedClick(url: String)
    }

    data class Settings(val webviewListener: WebViewListener, val webviewClient: WebViewClient, val webChromeClient: WebChromeClient)

    /**
     * Gson target for the media_click payload: a list of media items plus the index of the first
     * one to show, sent as a string.
     */
    inner class GalleryMediaClickObject: Serializable {
        inner class GalleryMediaItem: Serializable {
            @SerializedName("src")
            var src: String? = null

            @SerializedName("videoSrc")
            var videoSrc: String? = null

            @SerializedName("title")
            var title: String? = null

            @SerializedName("author")
            var author: String? = null

            /**
             * Prefers the video source when it is non-empty and otherwise falls back to the image
             * source.
             */
            val playableSrc: String?
                get() = if (videoSrc.isNullOrEmpty()) src else videoSrc

            /**
             * True only when a video source exists and its URL contains the format/mp4 marker.
             */
            val isMp4Video: Boolean?
                get() = !videoSrc.isNullOrEmpty() && videoSrc!!.contains("format/mp4")
        }

        @SerializedName("items")
        var items: List<GalleryMediaItem>? = null

        @SerializedName("start")
        var start: String? = null

        val startItem: GalleryMediaItem?
            get() {
                // A missing or non-numeric start falls back to index 0, so "abc" gives 0 and "2"
                // gives 2.
                val index = try { start?.toInt() ?: 0 } catch (e: Exception) { 0 }
                // An index at or past the list size gives null instead of throwing; when items is
                // null the size counts as 0, so the result is null.
                return if (index < (items?.size ?: 0)) items!![index] else null
            }
    }

    inner class WebAppInterface {

        inner class AudioObject: Serializable {
            @SerializedName("name")
            var name: String? = null

            @SerializedName("data")
            var data: AudioDataObject? = null
        }

        inner class AudioDataObject: Serializable {
            val source: String
                get() = throw NullPointerException()

            val duration: Float
                get() = throw NullPointerException()

            val currentTime: Float
                get() = throw NullPointerException()
        }

        /**
         * Gson target for images_click: plain image URLs plus a start index, resolved the same way
         * as in GalleryMediaClickObject.
         */
        inner class GalleryClickObject: Serializable {
            @SerializedName("items")
            var items: List<String>? = null

            @SerializedName("start")
            var start: String? = null

            val startItem: String?
                get() {
                    val index = try { start?.toInt() ?: 0 } catch (e: Exception) { 0 }
                    return if (index < (items?.size ?: 0)) items!![index] else null
                }
        }

        /**
         * Page scripts call this as Android.postMessage(key, value). WebView calls JavaScript
         * interface methods off the main thread, so the body is posted to the main looper before
         * any listener is touched. Unknown keys are ignored.
         */
        @JavascriptInterface
        fun postMessage(key: String, value: String) {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                when (key) {
                    "document_resize" -> {
                        // Будем рассчитывать размер через contentHeight webView
                    }
                    "media_click" -> webViewListener?.let {
                        val item = API.instance.gson.fromJson(value, GalleryMediaClickObject::class.java)
                        val items = item?.items
                        // Drops the message when Gson returns null, for example on empty input, or
                        // when the item list is absent or empty, so onMediaClick always gets a
                        // non-empty list.
                        if (item == null || items.isNullOrEmpty()) return@let

                        it.onMediaClick(items, item.startItem)
                    }
                    "image_click_v2" -> webViewListener?.let {
                        val item = API.instance.gson.fromJson(value, GalleryMediaClickObject.GalleryMediaItem::class.java)
                        it.onImageClick(item)
                    }
                    "images_click" -> webViewListener?.let {
                        val item = API.instance.gson.fromJson(value, GalleryClickObject::class.java)
                        val items = item?.items
                        if (item == null || items.isNullOrEmpty()) return@let

                        it.onImagesClick(items, item.startItem)
                    }
                    "audio" -> {
                        val item = API.instance.gson.fromJson(value, AudioObject::class.java)
                        // An audio payload without a data object is ignored; return@post leaves
                        // the whole posted block.
                        if (item == null || item.data == null) return@post
                        webViewListener?.onAudioClick(item)
                    }
                    "unauthorized_click" -> webViewListener?.onUnauthorizedClick(value)
                }
            }
        }
    }


    /**
     * Running configure at construction sets up every instance, including ones inflated from XML,
     * before any page loads.
     */
    init { configure() }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    fun configure() {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.white))

        // Stays null when reading package or display info throws. In that case the user agent and
        // the User-Agent cookie are left at their defaults.
        var jsonData: HashMap<String, String>? = null

        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val size = Point()
            display.getSize(size)

            jsonData = hashMapOf(
                "device_name" to Build.MODEL,
                "device_os" to "Android",
                "device_os_version" to Build.VERSION.RELEASE,
                "device_locale" to Locale.getDefault().language,
                "device_screen_height" to size.y.toString(),
                "device_screen_width" to size.x.toString(),
                "project_name" to "vc",
                "app_version" to (pInfo.versionName ?: "0"),
                "app_build" to (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode.toString() else pInfo.versionCode.toString())
            )
        } catch (ignored: Exception) {
            // ignored
        }

        // On Android 10 and later, forces dark page rendering when the night_mode resource is true
        // and otherwise leaves the choice to the WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            settings.forceDark = if (resources.getBoolean(R.bool.night_mode)) {
                WebSettings.FORCE_DARK_ON
            } else {
                WebSettings.FORCE_DARK_AUTO
            }
        }

        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        // Replaces the default user agent entirely, so app version 2.3 gives "vc-android/2.3".
        jsonData?.let { settings.userAgentString = String.format("%s-android/%s", it["project_name"], it["app_version"]) }

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(this, true)

        // Cookies are keyed by a URL built from the configured auth user, password and host.
        val url = "https://${AppConfiguration.instance.getAuthUser()}:${AppConfiguration.instance.getAuthPassword()}@${AppConfiguration.instance.getHost()}"
        // Stores the device token in a lowercased x-device-token cookie, so requests to that host
        // carry it.
        cookieManager.setCookie(url, "X-Device-Token".lowercase()  + "=" + DeviceToken.get())

        if (jsonData != null) cookieManager.setCookie(url, "User-Agent=" + String.format("%s-android/%s", jsonData["project_name"], jsonData["app_version"]))

        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Exposes webAppInterface to page scripts as window.Android; only methods annotated
        // @JavascriptInterface, here postMessage, can be called.
        addJavascriptInterface(webAppInterface, "Android")
    }

    /**
     * Runs script by loading a javascript: URL with a semicolon appended. For example,
     * stoppedEvent() becomes javascript:window.__audioEventTrigger('stopped', {src: ""});.
     */
    fun runJavascript(action: String) { loadUrl("javascript:$action;") }

    override fun invalidate() {
        super.invalidate()

        // Uses redraws to detect height changes. A positive contentHeight that differs from the
        // stored one is saved and reported: 0→1200 fires, but 1200→1200 does not.
        if (contentHeight > 0 && contentHeight != lastContentHeight) {
            lastContentHeight = contentHeight
            heightChangeListener?.onHeightChanged(lastContentHeight)
        }
    }

    fun setWebViewListener(listener: WebViewListener) { webViewListener = listener }
    fun setHeightChangeListener(listener: HeightChangeListener?) { heightChangeListener = listener }

    /**
     * Reports every generic motion event, such as mouse scroll, as unhandled instead of passing it
     * to WebView's own handling.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        return false
    }

    /**
     * Builds calls to the page's window.__audioEventTrigger hook for runJavascript.
     * JSONObject.quote escapes the source into a quoted JS string literal.
     */
    object AudioEventTrigger {
        fun stoppedEvent(): String = "window.__audioEventTrigger('stopped', {src: \"\"})"

        fun playingEvent(source: String): String = "window.__audioEventTrigger('playing', {src: ${JSONObject.quote(source)}})"

        fun pauseEvent(source: String): String = "window.__audioEventTrigger('pause', {src: ${JSONObject.quote(source)}})"

        /**
         * playbackRate is written with Kotlin's Float formatting, so 1.5f becomes playbackRate:
         * 1.5.
         */
        fun rateChangeEvent(source: String, playbackRate: Float): String = "window.__audioEventTrigger('ratechange', {src: ${JSONObject.quote(source)}, playbackRate: $playbackRate})"
    }

    companion object
}
