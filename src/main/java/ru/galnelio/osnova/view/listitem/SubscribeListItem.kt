/*
 * Shows an email subscription banner in a list and runs its submit flow. The OK button checks
 * connectivity, then an empty field, then the email pattern, and reports the first failure through
 * Listener.onMessage. A valid address goes to Listener.subscribe, whose callback marks success,
 * shows the success layer and, five seconds later on a background thread, stores that the banner
 * is finished. Attach and detach log analytics events, and detach also hides the keyboard.
 */
package ru.galnelio.osnova.view.listitem

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemSubscribeBinding
import ru.galnelio.osnova.ktx.hideKeyboard
import ru.galnelio.osnova.ktx.isOnline
import ru.galnelio.osnova.util.helper.AnalyticsHelper
import ru.galnelio.osnova.util.helper.RegExHelper
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Баннер подписки
 */
data class SubscribeListItem(var isSuccess: Boolean = false): OsnovaListItem {

    /**
     * While this is null, validation errors are dropped and no subscription is started.
     */
    var listener: Listener? = null

    override val viewType: Int
        get() = 83

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context

        holder as ViewHolder

        // This only ever sets VISIBLE. When isSuccess is false, the layer keeps whatever
        // visibility the inflated or recycled view already had.
        if (isSuccess) {
            holder.binding.successLayer.visibility = View.VISIBLE
        }

        holder.binding.ok.setOnClickListener {

            AnalyticsHelper.logEvent("subscribe_banner_clicked")

            val editText = holder.binding.emailEditText
            val email = editText.text

            // The branches run in order, so being offline is reported even when the field is
            // empty. Every message here is passed a duration of -1.
            when {
                !context.isOnline() -> listener?.onMessage(messageRes = R.string.error_network_connection, duration = -1)
                email.isNullOrEmpty() -> listener?.onMessage(messageRes = R.string.error_email_empty, duration = -1)
                // Only this failure also passes a header resource.
                !RegExHelper.EMAIL_PATTERN.matcher(email).matches() -> listener?.onMessage(R.string.error_wtf, R.string.error_email_invalid, -1)
                else -> {
                    editText.hideKeyboard()

                    // The callback runs whenever the listener invokes it, and it uses the holder
                    // captured at click time.
                    listener?.subscribe(editText.text.toString()) {
                        // isSuccess is a constructor property of a data class, so changing it also
                        // changes this item's equals and hashCode.
                        isSuccess = true

                        holder.binding.successLayer.visibility = View.VISIBLE

                        // Через 5 секунд сохраняем в настройках, что баннер подписки завершён
                        val autoHideThread = Thread {
                            Thread.sleep(5000)
                            SharedPreferencesHelper.getInstance().putBooleanPref(SharedPreferencesEnumApp.SUBSCRIBE_BANNER_IS_FINISHED, true)
                        }
                        autoHideThread.start()
                    }
                }
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemSubscribeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    private class ViewHolder(val binding: ListitemSubscribeBinding) : BaseViewHolder(binding.root) {
        init {
            binding.ok.tag = this

            // setAutofillHints exists only from API 26, which is why the version check is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                binding.emailEditText.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
            }
        }
    }

    interface Listener {
        /**
         * The header and message are typed Any; the calls in this file pass string resource ids.
         */
        fun onMessage(headerRes: Any? = null, messageRes: Any, duration: Int = 0)
        fun subscribe(email: String, callback: () -> Unit): Job
    }

    /**
     * The type check limits logging to holders of this banner.
     */
    override fun onViewAttached(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ViewHolder) {
            AnalyticsHelper.logEvent("subscribe_banner_shown")
        }
    }

    /**
     * The keyboard is hidden here so that it does not stay open for a field that is no longer on
     * screen.
     */
    override fun onViewDetached(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ViewHolder) {
            holder.binding.emailEditText.hideKeyboard()
            AnalyticsHelper.logEvent("subscribe_banner_closed")
        }
    }
}
