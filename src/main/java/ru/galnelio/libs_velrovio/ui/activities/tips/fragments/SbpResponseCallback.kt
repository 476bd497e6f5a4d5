/*
 * Handles the steps of starting an SBP payment for a chosen bank and carries that bank unchanged
 * through every instance it creates. On a successful response it rewrites the returned universal
 * link to the bank's scheme and tries to open it. If the link opens, it locks the bank choice and
 * starts acknowledgement through the fragment's acknowledgeViewModel; if not, it shows the
 * not-installed view. A captcha error starts reCAPTCHA with a mode-1 instance, whose repeated
 * request feeds a fresh mode-0 instance. Any other failure goes to the fragment's listener.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import app.payment.callbacks.PaymentSbpClickListener
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.helpers.SbpHelper
import ru.galnelio.libs_velrovio.network.BasicResponse
import ru.galnelio.libs_velrovio.network.containsCaptchaError
import ru.galnelio.libs_velrovio.network.models.PaymentExternalData

class SbpResponseCallback (
    val fragment: PaymentSbpFragment,
    val bank: SbpHelper.SbpBank,
    val mode: Int
) : Function1<Any?, Unit> {

    /**
     * Mode 0 handles the server's BasicResponse. Any other mode treats value as a captcha token and
     * repeats the request, which comes back here with mode 0.
     */
    override fun invoke(value: Any?) {
        when(mode) {
            0 -> {
                // Mode 0 expects a BasicResponse; any other value type throws here.
                val response = value as BasicResponse<*>
                // Пришли данные для формирования ссылки для оплаты через СБП
                fragment.viewBinding.bankOpeningLayout.visibility = View.GONE

                if(response.succeed) {
                    // data may be null, in which case filteredLink is null too and the result of
                    // openLink decides the branch.
                    val data = response.data as PaymentExternalData?

                    // Подставляем схему выбранного банка в ссылку
                    val filteredLink = data?.universalLinkUrl?.let { url ->
                        val uri = Uri.parse(url)

                        Uri.Builder()
                            .scheme(bank.schema)
                            .encodedAuthority(uri.encodedAuthority)
                            .encodedPath(uri.encodedPath)
                            .encodedQuery(uri.encodedQuery)
                            .build()
                            .toString()
                    }

                    // Переходим по ссылке (если не получилось перейти - выражаем ошибку)
                    if(CommonHelper.openLink(fragment.requireContext(), filteredLink)) {
                        fragment.viewBinding.run {
                            // Нельзя выбрать другой банк
                            bankNameLayout.isEnabled = false

                            // The content area switches to the in-progress view; every sibling
                            // state is hidden so exactly one of them shows.
                            banksRecyclerView.visibility = View.GONE
                            emptyBanksView.visibility = View.GONE
                            notInstalledBankView.visibility = View.GONE
                            inProgressView.visibility = View.VISIBLE
                            savedBankLayout.visibility = View.GONE
                            timeoutView.visibility = View.GONE
                        }

                        // Запускаем подтверждение платежа
                        val acknowledgeLiveData = fragment.acknowledgeViewModel.startAcknowledge(data, bank)
                        // Observed on the view lifecycle, so acknowledgement results stop arriving
                        // once the fragment view is destroyed.
                        acknowledgeLiveData.observe(fragment.viewLifecycleOwner, Observer {
                            fragment.onAcknowledge(it)
                        })
                    } else {
                        // Если нужный пакет не установлен - показываем сообщение об этом
                        fragment.viewBinding.run {
                            banksRecyclerView.visibility = View.GONE
                            emptyBanksView.visibility = View.GONE
                            // Same exclusive switch as above, with only the not-installed view
                            // left visible.
                            notInstalledBankView.visibility = View.VISIBLE
                            inProgressView.visibility = View.GONE
                            savedBankLayout.visibility = View.GONE
                            timeoutView.visibility = View.GONE

                            // The click listener is set on every failed open and replaces any
                            // previous one.
                            notInstalledButton.setOnClickListener(PaymentSbpClickListener(fragment, 1))
                        }
                    }
                } else {
                    // Если вернулась капча - проходим ее и повторяем запрос
                    if (containsCaptchaError(response.errors)) {
                        // A new instance with mode 1 receives the token and keeps the same
                        // fragment and bank.
                        CommonHelper.verifyWithRecaptcha(
                            fragment.requireActivity(),
                            SbpResponseCallback(fragment, bank, 1)
                        )

                        return
                    } else {
                        // Non-captcha failures are left to the listener; nothing happens if no
                        // listener is set.
                        fragment.listener?.onSbpRetry()
                    }
                }
            }
            else -> {
                // Non-zero modes expect the value to be the captcha token as a String.
                val token = value as String
                val paymentLiveData = fragment.tipsViewModel.requestSbpPayment(token)
                // Mode 0 sends the repeated response back through the handling above, so another
                // captcha error would start the cycle again.
                val responseCallback = SbpResponseCallback(fragment, bank, 0)
                paymentLiveData.observe(
                    fragment.viewLifecycleOwner,
                    Observer {
                        responseCallback.invoke(it)
                    }
                )
            }
        }
    }
}
