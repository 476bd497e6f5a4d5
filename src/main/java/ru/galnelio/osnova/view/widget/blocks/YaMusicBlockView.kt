/*
 * Embeds the block's url in a WebView with JavaScript enabled and shows a loading layout from page
 * start until page finish. WebClient decides navigation. Inside entries, links with the app-link
 * prefix go to listener instead of loading, and other links load normally. Outside entries every
 * navigation the page attempts is blocked. Each setData call reassigns both clients and reloads
 * the url.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import ru.galnelio.osnova.databinding.WidgetBlockYamusicBinding
import ru.galnelio.osnova.db.Embeds.DBBlockYaMusic
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class YaMusicBlockView constructor(
        context: Context,
        attrs: AttributeSet? = null
) : BlockView<BlockData<DBBlockYaMusic>>(context, attrs) {
    private val binding = WidgetBlockYamusicBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * When null, matching app links are still swallowed: the load is cancelled and nothing else
     * happens.
     */
    var listener: Listener? = null

    override fun setData(data: BlockData<DBBlockYaMusic>) {
        super.setData(data)

        binding.webView.apply {
            settings.javaScriptEnabled = true
            webViewClient = WebClient()
            webChromeClient = WebChromeClient()

            loadUrl(data.block.url)
        }
    }

    private inner class WebClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.loadingLayout.visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.loadingLayout.visibility = View.VISIBLE
        }

        /**
         * Returning true cancels the WebView's own load, and returning false lets it proceed.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return when {
                blockData.inEntry && url.startsWith("https://music.app.link") -> {
                    listener?.onLinkClick(url)
                    true
                }
                // Inside entries, any other url is loaded in place.
                blockData.inEntry -> false
                else -> true
            }
        }
    }

    interface Listener {
        fun onLinkClick(url: String)
    }
}
