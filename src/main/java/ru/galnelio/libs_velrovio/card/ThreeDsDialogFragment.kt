/*
 * Runs one 3-D Secure round in a WebView. onCreateView builds and posts the form, then watches
 * page loads until the return address appears. The result goes to the target fragment's listener,
 * either as a challenge result or as a pay-type tap, and the dialog then dismisses itself.
 */
package ru.galnelio.libs_velrovio.card

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import org.json.JSONObject
import ru.galnelio.libs_velroVio.databinding.DialogCpsdkThreeDsBinding
import ru.galnelio.libs_velrovio.helpers.PayType
import ru.galnelio.libs_velrovio.network.models.PaymentAuthData
import yd.ThreeDsArgumentProvider

/**
 * The bank's 3-D Secure page: posts the payment's MD and PaReq to the bank's ACS, and when the bank
 * returns to [TERM_URL] hands its PaRes to the target fragment. Closing it reports the pay type failed.
 */
class ThreeDsDialogFragment : DialogFragment() {

    interface ThreeDSDialogListener {
        fun onThreeDsChallenge(md: String, paRes: String, payType: PayType)
        fun onPayTypeClick(payType: PayType)
    }

    /**
     * This is re-read on each use. It is null when no target fragment implementing the listener is
     * set, and the callbacks are then skipped.
     */
    private val listener get() = targetFragment as? ThreeDSDialogListener
    private val md get() = ThreeDsArgumentProvider(this, 1).invoke() as String
    private val payType get() = ThreeDsArgumentProvider(this, 3).invoke() as PayType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogCpsdkThreeDsBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener {
            listener?.onPayTypeClick(payType)
            dismissAllowingStateLoss()
        }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // The bank's own pages finish loading too; only the return page ends the flow.
                if (!url.startsWith(TERM_URL)) return
                // evaluateJavascript hands back a JSON-encoded value. Wrapping it as {"t":…} and
                // reading t gives the raw page text, which is then parsed as JSON for PaRes.
                view.evaluateJavascript("document.body.innerText") { text ->
                    val paRes = runCatching { JSONObject(JSONObject("{\"t\":$text}").getString("t")).optString("PaRes") }.getOrNull()
                    // Unparseable text, or a missing or empty PaRes, is reported like the close
                    // button.
                    if (paRes.isNullOrEmpty()) listener?.onPayTypeClick(payType) else listener?.onThreeDsChallenge(md, paRes, payType)
                    // dismissAllowingStateLoss still works if the callback arrives after the state
                    // was saved.
                    dismissAllowingStateLoss()
                }
            }
        }
        // The form body is URL-encoded; for example, an MD of a+b is sent as MD=a%2Bb.
        val form = "PaReq=" + Uri.encode(ThreeDsArgumentProvider(this, 2).invoke() as String) +
            "&MD=" + Uri.encode(md) + "&TermUrl=" + Uri.encode(TERM_URL)
        binding.webView.postUrl(ThreeDsArgumentProvider(this, 0).invoke() as String, form.toByteArray())
        return binding.root
    }

    companion object {
        /**
         * This is sent to the bank as TermUrl and matched as a prefix in onPageFinished, so both
         * uses must stay equal.
         */
        const val TERM_URL = "https://velrovio.ru/threeds" // stand-in guess: no code or resource names the 3-D Secure return URL

        fun newInstance(data: PaymentAuthData, payType: PayType) = ThreeDsDialogFragment().apply {
            arguments = bundleOf("acs_url" to data.acsUrl, "md" to data.md, "pa_req" to data.paReq, "pay_type" to payType)
        }
    }
}
