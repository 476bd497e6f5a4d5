/*
 * Renders the payment page whenever page data arrives. It is registered as an observer, and each
 * non-null value must be a PaymentPageData, which it stores on the fragment and then writes into
 * the fragment's view binding one section at a time. Images load through Coil's singleton loader:
 * the logo directly, and the background and avatar through AdapterHelpers.loadWithTransforms. The
 * payment type decides which amount widgets are shown and whether fragment.bindPage runs. Two
 * private owner fields make the follow-up observers on the view model's paymentData and on the
 * Google Pay live data attach once per view lifecycle, even though onChanged runs again on every
 * update.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.callbacks3.CallbackDispatcher
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.transform.RoundedCornersTransformation
import coil3.transform.Transformation
import app.compose.updater.AdapterHelpers
import kotlin.math.max
import kotlin.math.roundToInt
import app.ui.lambdas.ComposeCallbackLambda
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.network.models.PaymentPageData
import ru.galnelio.libs_velrovio.network.models.PaymentPageData.PaymentType
import ru.galnelio.libs_velrovio.ui.elements.ClickableUrlSpan

class PaymentInfoObserver(
    val fragment: PaymentInfoFragment
) : Observer<Any?> {

    /**
     * View lifecycle owner for which the paymentData observer was last attached. It is compared by
     * identity, so a recreated fragment view, which gets a new owner, triggers a fresh
     * registration.
     */
    private var paymentDataOwner: LifecycleOwner? = null
    /**
     * Same bookkeeping for the Google Pay live data observer.
     */
    private var gPayOwner: LifecycleOwner? = null

    override fun onChanged(data: Any?) {
        // A null emission leaves the whole UI as it was, including the loading spinner.
        if (data == null) return

        // A value of any other type throws ClassCastException here, before any view is changed.
        val pageData = data as PaymentPageData

        // The loading spinner is swapped for the content layout as soon as data is available.
        fragment.binding.mainLayout.visibility = View.VISIBLE
        fragment.binding.spinnerLayout.root.visibility = View.GONE

        // Сохраняем полученную информацию о платежной странице во фрагмент
        fragment.pageData = pageData

        // Логотип в хедере
        pageData.logoUrl.let { url ->
            val request = ImageRequest.Builder(fragment.binding.logoView.context)
                .data(url)
                .target(fragment.binding.logoView)
                .error(ru.galnelio.libs_velroVio.R.drawable.ic_logo_horizontal)
                .build()
            // The load is asynchronous; on failure the horizontal logo drawable is shown through
            // the error fallback.
            SingletonImageLoader.get(fragment.binding.logoView.context).enqueue(request)
        }

        // Цвет кнопки закрыть
        CommonHelper.tint(fragment.binding.headerCloseButton, fragment.accentColor)

        // Фоновая картинка
        fragment.binding.let { binding ->
            pageData.backgroundUrl.let { url ->
                if (url.isNullOrEmpty()) {
                    // A null or empty URL hides the whole background image block instead of
                    // leaving an empty image view on screen.
                    binding.backgroundImageLayout.visibility = View.GONE
                } else {
                    binding.backgroundImageLayout.visibility = View.VISIBLE
                    val loader = SingletonImageLoader.get(binding.backgroundImageView.context)
                    val builder = ImageRequest.Builder(binding.backgroundImageView.context)
                        .data(url)
                        .target(binding.backgroundImageView)
                    // Center-crop is applied as a transformation so the image fills the view
                    // whatever its aspect ratio.
                    AdapterHelpers.loadWithTransforms(builder, arrayOf<Transformation>(centerCrop()), loader)
                }
            }
        }

        // Цвета, полученные от сервера
        fragment.binding.let { binding ->
            pageData.backgroundColorInt?.let { // Цвет фона
                // Runs only when the server sent a color; otherwise the layout keeps its existing
                // background. The same color is also applied as a color filter on the gradient
                // image.
                binding.backgroundLayout.setBackgroundColor(it)
                binding.backgroundImageGradient.setColorFilter(it)
            }
        }

        // Информация о получателе (аватар, имя фамилия)
        fragment.binding.let { binding ->
            pageData.nameText.run {
                // The name view is hidden for null or empty text, so a name from an earlier update
                // is not left visible.
                if (this.isNullOrEmpty()) binding.nameTextView.visibility = View.GONE
                else {
                    binding.nameTextView.visibility = View.VISIBLE
                    binding.nameTextView.text = pageData.nameText
                }
            }

            pageData.paymentMessageText.run {
                // Unlike the name, an empty message leaves the view's existing text and visibility
                // unchanged.
                if (!this.isNullOrEmpty()) binding.nameMessageView.text = pageData.paymentMessageText
            }

            binding.avatarView.let { view ->
                val builder = ImageRequest.Builder(view.context)
                    .data(pageData.avatarUrl)
                    .target(view)
                    .placeholder(ru.galnelio.libs_velroVio.R.drawable.ic_empty_avatar)
                    .error(ru.galnelio.libs_velroVio.R.drawable.ic_empty_avatar)
                // The same radius is passed for all four corners. Transformations run in array
                // order, so the corners are rounded on the already center-cropped image.
                val radius = fragment.resources.getDimensionPixelSize(ru.galnelio.libs_velroVio.R.dimen.profile_avatar_big_radius).toFloat()
                AdapterHelpers.loadWithTransforms(builder, arrayOf<Transformation>(centerCrop(), RoundedCornersTransformation(
                    radius, radius, radius, radius
                )), SingletonImageLoader.get(view.context))
            }
        }

        // Определение размера платежа
        fragment.binding.let { binding ->
            when(pageData.getPaymentType()) {
                // Voluntary and minimum amounts both let the payer type the sum, so they share the
                // input layout and leave the rest to bindPage.
                PaymentType.VOLUNTARY,
                PaymentType.MIN -> {
                    binding.priceInputLayout.visibility = View.VISIBLE
                    binding.fixedPriceLayout.visibility = View.GONE
                    binding.priceGoalLayout.visibility = View.GONE

                    fragment.bindPage(pageData)
                }
                PaymentType.FIXED -> {
                    binding.priceInputLayout.visibility = View.GONE
                    binding.fixedPriceLayout.visibility = View.VISIBLE

                    // The amount is rounded to the nearest integer before formatting, and a null
                    // amount is passed into the format arguments as null.
                    binding.fixedPriceView.text = fragment.getString(
                        ru.galnelio.libs_velroVio.R.string.main_balance,
                        pageData.paymentAmount?.roundToInt()
                    )

                    // A fixed amount has no input field, so bindPage is not called in this branch.
                    fragment.clearAmountErrorDelayed(true)
                }
                PaymentType.GOAL -> {
                    binding.priceInputLayout.visibility = View.VISIBLE
                    binding.fixedPriceLayout.visibility = View.GONE
                    binding.priceGoalLayout.visibility = View.VISIBLE

                    // Without a target object the goal views keep whatever they showed before, but
                    // bindPage below still runs.
                    pageData.target?.let { target ->
                        val amount = target.amount?.roundToInt() ?: 0
                        val currentAmount = target.currentAmount?.roundToInt() ?: 0
                        // The remaining sum is clamped at zero: a target of 1000 with 1200
                        // collected gives 0, not -200.
                        val left = max(amount - currentAmount, 0)

                        binding.goalTargetView.text = fragment.getString(
                            ru.galnelio.libs_velroVio.R.string.main_balance,
                            amount,
                        )
                        // goalCurrentView shows the remaining amount, not the amount already
                        // collected.
                        binding.goalCurrentView.text = fragment.getString(
                            ru.galnelio.libs_velroVio.R.string.main_balance,
                            left,
                        )
                        // Integer percent with truncation, guarded against division by zero. For
                        // example, 250 of 1000 gives 25, 333 of 1000 gives 33, and 1200 of 1000
                        // gives 120.
                        binding.goalProgressbarView.progress = if(amount > 0) {
                            currentAmount * 100 / amount // %
                        } else 0

                        CommonHelper.tint(binding.goalProgressbarView, fragment.accentColor)
                    }

                    fragment.bindPage(pageData)
                }
            }
        }

        // Дополнительные действия
        fragment.binding.let { binding ->
            if (paymentDataOwner !== fragment.viewLifecycleOwner) {
                // The owner is recorded so later onChanged calls for the same view skip this
                // block. Without this guard, each update would add another observer, and every
                // paymentData emission would be handled once per update received so far.
                paymentDataOwner = fragment.viewLifecycleOwner
                val paymentDataCallback = ComposeCallbackLambda(18, fragment, binding)
                fragment.viewModel.paymentData.observe(fragment.viewLifecycleOwner, Observer {
                    paymentDataCallback.invoke(it)
                })
            }

            // A missing payerFee leaves the switch unchecked.
            binding.feeSwitch.isChecked = pageData?.payerFee?.enabled ?: false
            // Visibility uses a different test from the switch: only an explicit false hides the
            // fee layout. A null payerFee or a null enabled flag keeps the layout visible, with
            // the switch off.
            binding.feeLayout.visibility = if(pageData?.payerFee?.enabled == false) View.GONE else View.VISIBLE

            // Раскрасить виджеты в цвет
            val color = fragment.accentColor
            CommonHelper.tint(binding.feeSwitch, color)
            CommonHelper.tint(binding.cardButton, color)
            CommonHelper.tint(binding.cardBlockButton, color)

            fragment.updateTipsInfoSubtitle()
        }

        // Информация о документах
        fragment.binding.let { binding ->
            val color = pageData?.linksColorInt

            // Assigned in exactly one of the two branches below; both branches end in the same
            // text view setup.
            val spannable: SpannableStringBuilder

            // The null-safe comparison treats a null result like false, which falls back to the
            // license-only text.
            if(pageData?.hasEnabledAvailableField() == true) {
                // Лицензионный договор, договор участника, политика обработки ПД
                val licenseUrl = fragment.getString(ru.galnelio.libs_velroVio.R.string.license_url)
                val agreementUrl = fragment.getString(ru.galnelio.libs_velroVio.R.string.agreement_url)
                val policyUrl = fragment.getString(ru.galnelio.libs_velroVio.R.string.policy_url)

                val linksLicense = fragment.getString(ru.galnelio.libs_velroVio.R.string.link_edit_payment_page_info_text_subs_license)
                val linksAgreement = fragment.getString(ru.galnelio.libs_velroVio.R.string.link_edit_payment_page_info_text_subs_agreement)
                val linksPolicy = fragment.getString(ru.galnelio.libs_velroVio.R.string.link_edit_payment_page_info_text_subs_policy)

                val licenseText = fragment.getString(
                    ru.galnelio.libs_velroVio.R.string.link_edit_payment_page_info_full_text,
                    linksLicense, linksAgreement, linksPolicy
                )

                // Each link phrase must occur in the formatted sentence. indexOf returns the first
                // occurrence, and a missing phrase gives -1, which makes setSpan throw.
                val licenseIndex = licenseText.indexOf(linksLicense)
                val agreementIndex = licenseText.indexOf(linksAgreement)
                val policyIndex = licenseText.indexOf(linksPolicy)

                spannable = SpannableStringBuilder(licenseText)
                // Each span covers the range from index up to, but not including, index + length.
                // INCLUSIVE_EXCLUSIVE only affects text inserted at the span edges later, and no
                // text is inserted here.
                spannable.setSpan(
                        ClickableUrlSpan(licenseUrl, fragment, color),
                        licenseIndex, licenseIndex + linksLicense.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                spannable.setSpan(
                    ClickableUrlSpan(agreementUrl, fragment, color),
                    agreementIndex, agreementIndex + linksAgreement.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                spannable.setSpan(
                    ClickableUrlSpan(policyUrl, fragment, color),
                    policyIndex, policyIndex + linksPolicy.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            } else {
                // Только лицензионный договор
                val url = fragment.getString(ru.galnelio.libs_velroVio.R.string.license_url)
                val link = fragment.getString(ru.galnelio.libs_velroVio.R.string.link_edit_payment_page_info_text_subs_license)
                val fullText = fragment.getString(ru.galnelio.libs_velroVio.R.string.link_edit_payment_page_info_text, link)
                val index = fullText.indexOf(link)

                spannable = SpannableStringBuilder(fullText)
                spannable.setSpan(
                    ClickableUrlSpan(url, fragment, color),
                    index, index + link.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            binding.licenseTextView.text = spannable
            // LinkMovementMethod routes taps to the ClickableUrlSpan objects; without it the links
            // are drawn but do not respond.
            binding.licenseTextView.movementMethod = LinkMovementMethod.getInstance()

            // Информация о капче
            val privacyUrl = fragment.getString(ru.galnelio.libs_velroVio.R.string.google_captch_privacy)
            val termsUrl = fragment.getString(ru.galnelio.libs_velroVio.R.string.google_captch_terms)

            val captchaPrivacy = fragment.getString(ru.galnelio.libs_velroVio.R.string.link_edit_payment_page_captcha_text_subs_privacy)
            val captchaTerms = fragment.getString(ru.galnelio.libs_velroVio.R.string.link_edit_payment_page_captcha_text_subs_terms)

            val captchaText = fragment.getString(ru.galnelio.libs_velroVio.R.string.link_edit_payment_page_captcha_text, captchaPrivacy, captchaTerms)

            val privacyIndex = captchaText.indexOf(captchaPrivacy)
            val termsIndex = captchaText.indexOf(captchaTerms)

            val captchaSpannable = SpannableStringBuilder(captchaText)
            captchaSpannable.setSpan(
                ClickableUrlSpan(privacyUrl, fragment, color),
                privacyIndex, privacyIndex + captchaPrivacy.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            captchaSpannable.setSpan(
                ClickableUrlSpan(termsUrl, fragment, color),
                termsIndex, termsIndex + captchaTerms.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            binding.captchaTextView.text = captchaSpannable
            binding.captchaTextView.movementMethod = LinkMovementMethod.getInstance()
        }

        // Методы оплаты (google)
        fragment.binding.let { binding ->
            if (pageData?.isGooglePayEnabled == true) {
                val gPayLiveData = fragment.gPayClient?.liveData
                if (gPayLiveData != null && gPayOwner !== fragment.viewLifecycleOwner) {
                    // The same once-per-view-lifecycle guard as for paymentData above.
                    gPayOwner = fragment.viewLifecycleOwner
                    val gPayCallback = CallbackDispatcher(binding, 18)
                    gPayLiveData.observe(
                        fragment.viewLifecycleOwner,
                        Observer {
                            gPayCallback.invoke(it)
                        })
                }
            } else {
                binding.gpayButton.visibility = View.GONE
            }
        }

        // Методы оплаты (Т-Рау)
        fragment.binding.tpayLayout.visibility = View.VISIBLE

        // Секция оплаты с помощью СБП
        fragment.binding.let { binding ->
            binding.sbpLayout.visibility = if(pageData?.isSbpPayEnabled == true) View.VISIBLE else View.GONE
        }
    }
}
