/*
 * Shows a square web page preview whose side is derived from the screen width, and reports that
 * size and page load errors back to the caller. A remembered WebViewClient clears the loading flag
 * when a page finishes and forwards error descriptions through onWebviewError. The size goes to
 * onSetModelSize whenever it changes. The AndroidView builds the WebView once, loads url with the
 * single header pair in its update block, and destroys the WebView on release.
 */
package ru.galnelio.feature_achievements.component

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import ru.galnelio.core_common.extentions.intOrZero

@Composable
internal fun Achievement3DPreview(
    modifier: Modifier = Modifier,
    url: String,
    webviewHeaders: Pair<String, String>,
    onWebviewError: (String) -> Unit,
    onSetModelSize: (Int) -> Unit
) {
    // Starts true and is cleared in onPageFinished; it drives the AnimatedVisibility below.
    val isLoading = remember { mutableStateOf(true) }
    val webviewClient = remember {
        object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                isLoading.value = false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // WebViewClient ERROR_* codes are negative, with ERROR_UNKNOWN at -1, so only the
                // more specific codes pass and ERROR_UNKNOWN itself is not reported.
                if (error?.errorCode.intOrZero() < WebViewClient.ERROR_UNKNOWN) {
                    // A missing description is reported as an empty string.
                    onWebviewError(error?.description?.toString() ?: "")
                }
            }
        }
    }
    // Leaves 104dp of the screen width unused, so a 360dp wide screen gives a 256dp square.
    val modelSize = (LocalConfiguration.current.screenWidthDp - 104)

    // Keyed on the size, so the callback runs again only when the width changes, for example on
    // rotation.
    LaunchedEffect(modelSize) {
        onSetModelSize(modelSize)
    }

    Box(
        modifier = modifier.size(modelSize.dp).clipToBounds(),
        contentAlignment = Alignment.Center
    ) {
        // The Pair is turned into a one-entry header map for loadUrl.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    webViewClient = webviewClient
                }
            },
            modifier = Modifier.fillMaxSize(),
            onRelease = { webView -> webView.destroy() },
            update = { webView -> webView.loadUrl(url, mapOf(webviewHeaders)) }
        )


        AnimatedVisibility(
            visible = isLoading.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {

        }
    }
}
