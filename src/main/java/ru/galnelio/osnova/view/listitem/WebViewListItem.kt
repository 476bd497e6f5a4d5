/*
 * Wraps one CustomWebView in a list row and hands its holder to outside code, which loads HTML,
 * runs scripts and installs clients through the ViewHolder methods. Binding stores the holder in
 * viewHolder, calls configure, and fires onReady once per item. Attach and detach resume and pause
 * the web view, and a fake view is resized to the web view's reported height.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import java.util.UUID
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemWebviewBinding
import ru.galnelio.osnova.view.widget.CustomWebView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * The Unit parameter carries no data. Identity comes from the random uuid below.
 */
data class WebViewListItem(
    private val unit: Unit = Unit
) : OsnovaListItem {

    interface Listener {
        fun onReady()
    }

    class ViewHolder(val binding: ListitemWebviewBinding) : BaseViewHolder(binding.root) {

        init {
            binding.webview.setHeightChangeListener(object : CustomWebView.HeightChangeListener {
                override fun onHeightChanged(height: Int) {
                    // Keeps fakeview at the web view's height and at full width.
                    binding.fakeview.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                }
            })
        }

        fun destroy() {
            binding.webview.destroy()
        }

        fun load(baseUrl: String, data: String) {
            // No history URL is passed. Relative links in data resolve against baseUrl.
            binding.webview.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null)
        }

        fun pause() {
            binding.webview.onPause()
        }

        fun resume() {
            binding.webview.onResume()
        }

        fun sendMessage(message: String) {
            binding.webview.runJavascript(message)
        }

        fun setListeners(settings: CustomWebView.Settings) {
            binding.webview.webChromeClient = settings.webChromeClient
            binding.webview.webViewClient = settings.webViewClient
            binding.webview.setWebViewListener(settings.webViewListener)
        }
    }

    var listener: Listener? = null

    private val uuid = UUID.randomUUID()
    /**
     * Set after the first bind even if no listener is attached then, so a listener set later is
     * not called for this item.
     */
    private var listenerNotified = false

    var viewHolder: ViewHolder? = null
        private set

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val binding = ListitemWebviewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onViewAttached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.resume()
        }
    }

    override fun onViewDetached(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.pause()
        }
    }

    override val itemId get() =
        uuid.hashCode().toLong()

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as ViewHolder)
        this.viewHolder = viewHolder
        // Runs on every bind, including rebinds of the same holder.
        viewHolder.binding.webview.configure()

        if (!listenerNotified) {
            listener?.onReady()
            listenerNotified = true
        }
    }

    override val viewType: Int get() {
        return 92
    }

    /**
     * Replaces the generated equality, which would call all instances equal since the only
     * constructor property is Unit. Two items match only when they share a uuid.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WebViewListItem

        if (uuid != other.uuid) return false

        return true
    }

    override fun hashCode(): Int {
        return uuid.hashCode()
    }
}
