/*
 * WebView that plays a video in one of three ways. It can build a YouTube page from a bundled
 * template, load a direct URL, or fill a bundled embed page with the URL. The settings are applied
 * on every load, before the content is chosen.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import java.util.Locale
import ru.artrobot.siliconrus.R

class VideoWebPlayer(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    companion object {
        const val defaultValue = 0
    }

    private val youtubeFrame: String by lazy {
        // The template is read once, on the first YouTube load, and kept for the life of this
        // view.
        resources.openRawResource(R.raw.youtube_video).bufferedReader().use { it.readText() }
    }

    fun loadVideo(videoId: String, url: String, isYoutube: Boolean, isDirectUrl: Boolean, startTime: Int) {
        with(settings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            allowFileAccess = false
            allowContentAccess = false
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            setSupportMultipleWindows(true)
        }
        setLayerType(defaultValue, null)
        measure(defaultValue, defaultValue)
        isLongClickable = true

        if (isYoutube) loadDataWithBaseURL(
            "https://www.youtube.com",
            String.format(Locale.US, youtubeFrame, TextUtils.htmlEncode(videoId), startTime),
            "text/html",
            "UTF-8",
            "http://youtube.com"
        )
        else if (isDirectUrl) loadUrl(url)
        else {
            val html = try {
                // Any failure while reading or filling the embed template leaves an empty page
                // instead of throwing.
                resources.openRawResource(R.raw.embed_video).bufferedReader().use { it.readText() }.replace("{VIDEO_SRC}", TextUtils.htmlEncode(url))
            } catch (e: Exception) {
                ""
            }

            loadDataWithBaseURL("", html, "text/html", "UTF-8", null)
        }
    }
}
