/*
 * Shows a payment page with an amount entry, optional name, comment and feedback fields, a star
 * rating and pay-method buttons. onViewCreated wires the listeners and shows a spinner until
 * contactsLiveData first emits; bindPage then fills in the price range and restores saved contact
 * texts. Each edit reaches the activity-scoped TipsViewModel through the text watchers and
 * onContactFieldsChanged. Pay-method taps go to the host activity's listener. submitIfValid checks
 * the amount against the page type's bounds and then the required fields, and it saves state only
 * when both checks pass.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.asLiveData
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.textfield.TextInputLayout
import java.text.DecimalFormat
import ru.artrobot.siliconrus.R
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentInfoBinding
import ru.galnelio.libs_velrovio.card.ThreeDsDialogFragment
import ru.galnelio.libs_velrovio.gpay.GPayClient
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.helpers.PayType
import ru.galnelio.libs_velrovio.helpers.observeOnce
import ru.galnelio.libs_velrovio.models.PresetInfoData
import ru.galnelio.libs_velrovio.models.RatingComponent
import ru.galnelio.libs_velrovio.network.BasicResponse
import ru.galnelio.libs_velrovio.network.models.PaymentAuthData
import ru.galnelio.libs_velrovio.network.models.PaymentAuthStatusCode
import ru.galnelio.libs_velrovio.network.models.PaymentPageData
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IPaymentInfoListener
import ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels.TipsViewModel
import ru.galnelio.libs_velrovio.ui.elements.ClickableUrlSpan

class PaymentInfoFragment : Fragment(R.layout.fragment_payment_info), ClickableUrlSpan.ISpanUrlClick,
    ThreeDsDialogFragment.ThreeDSDialogListener {
    companion object {

    }

    /**
     * Created in onAttach and nulled in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    var gPayClient: GPayClient? = null

    /**
     * While this is null, getSelectedAmount returns 0.0, submitIfValid returns false and
     * clearAmountErrorDelayed does nothing.
     */
    var pageData: PaymentPageData? = null
    var presetInfo: PresetInfoData? = null

    /**
     * This is the host activity when it implements IPaymentInfoListener, otherwise null. Every
     * call goes through ?. so it is skipped when there is no listener.
     */
    internal var listener: IPaymentInfoListener? = null
    val viewBinding: FragmentPaymentInfoBinding by viewBinding(FragmentPaymentInfoBinding::bind)
    val viewModel: TipsViewModel by activityViewModels()

    /**
     * This is not the entered amount from getSelectedAmount. It feeds the fee hint and is passed
     * as the second amount to saveAmount.
     */
    var amount = 0.0

    private var rating = 0
    var ratingComponents: List<RatingComponent> = emptyList()

    /**
     * Registered while the fragment is being constructed, before it starts, as the Activity Result
     * API requires; results go to GooglePayResultCallback.
     */
    val intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            GooglePayResultCallback(this)
        )

    /**
     * After logging, it makes the same listener call that a tap on the Google Pay button makes.
     */
    fun onGooglePayError(errorCode: Int, errorMsg: String?) {
        Log.e("Google Pay API error", "Error code: $errorCode, Message: $errorMsg")
        listener?.onPayTypeSelected(PayType.GOOGLEPAY)
    }

    /**
     * A null data value, or any status other than NEED3DS or SUCCESS, falls to the else branch and
     * reports the pay type as selected. SUCCESS reports it as changed instead.
     */
    fun handlePaymentAuthResponse(res: BasicResponse<PaymentAuthData>, type: PayType) {
        val data = res.data
        when (data?.parseStatusCode()) {
            PaymentAuthStatusCode.NEED3DS -> {
                ThreeDsDialogFragment.newInstance(data, type).let {
                    it.show(parentFragmentManager, "NEED3DS")
                    // The target is set after show, with request code 1001, and points at this
                    // fragment, which implements ThreeDSDialogListener.
                    it.setTargetFragment(this@PaymentInfoFragment, 1001)
                }
            }
            PaymentAuthStatusCode.SUCCESS -> {
                listener?.onPayTypeChanged(type)
            }
            else -> {
                listener?.onPayTypeSelected(type)
            }
        }
    }

    fun bindPage(pageData: PaymentPageData?) {
        viewBinding.apply {
            // A missing value, or one not above 1e-6, becomes 0.0. toInt then truncates, so a
            // maximal of 99.9 is shown as 99.
            val min = (pageData?.amount?.range?.minimal ?: 0.0).takeIf { it > 1e-6 } ?: 0.0
            val max = (pageData?.amount?.range?.maximal ?: 0.0).takeIf { it > 1e-6 } ?: 0.0
            priceInputView.text = getString(R.string.link_edit_payment_page_set_price, min.toInt(), max.toInt())

            // Saved values are restored only once, and only non-empty ones replace the input.
            // setText fires the text watchers, which save the contacts again.
            viewModel.savedDataLiveData.asLiveData().observeOnce(viewLifecycleOwner) { (name, comment, feedback) ->
                if (name.isNullOrEmpty().not()) {
                    nameInput.setText(name)
                }
                if (comment.isNullOrEmpty().not()) {
                    commentInput.setText(comment)
                }
                if (feedback.isNullOrEmpty().not()) {
                    feedbackInput.setText(feedback)
                }
            }
        }
    }

    fun getSelectedAmount(): Double {
        return pageData?.let {
            when (it.paymentType) {
                PaymentPageData.PaymentType.FIXED -> {
                    it.paymentAmount ?: 0.0
                }
                else -> {
                    viewBinding.amountInputLayout.text?.toDoubleOrNull() ?: 0.0
                }
            }
        } ?: 0.0
    }

    /**
     * A null field is not on the page and passes. A required field with empty text fails, shows
     * the field_required helper and takes focus. Every passing field has its helper cleared.
     */
    fun validateField(field: PaymentPageData.AvailableFields.AvailableFieldsValue?, view: TextInputLayout): Boolean {
        if (field == null) return true
        val text = view.editText?.text?.toString()
        val result = if (field.isRequired) !text.isNullOrEmpty() else true
        view.helperText = if (result) null else getString(R.string.field_required)
        if (result.not()) {
            view.requestFocus()
        }
        return result
    }

    /**
     * onComplete runs on every emission of the LiveData from requestPayment, not just the first,
     * because it uses observe rather than observeOnce.
     */
    fun sendPayment(loading: Boolean, onComplete: () -> Unit) {
        view?.let {
            val inputMethodManager = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        val amount = getSelectedAmount()
        viewModel.requestPayment(amount, loading).observe(viewLifecycleOwner) {
            onComplete()
        }
        view?.clearFocus()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        gPayClient = GPayClient(context)
        listener = (context as? IPaymentInfoListener)?.let { it }
    }

    override fun onDetach() {
        super.onDetach()
        gPayClient = null
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The main layout is INVISIBLE rather than GONE, so it keeps its size while the spinner
        // shows.
        viewBinding.spinnerLayout.root.isVisible = true
        viewBinding.mainLayout.visibility = View.INVISIBLE
        viewBinding.apply {
            // Toggling the fee switch schedules the update at once, while typing delays it by one
            // second.
            feeSwitch.setOnCheckedChangeListener { _, _ ->
                clearAmountErrorDelayed(true)
            }
            amountInputLayout.doAfterTextChanged {
                clearAmountErrorDelayed(false)
            }
            // While the amount field has focus, sbpButton shows in place of sbpBlockButton.
            amountInputLayout.setOnFocusChangeListener { _, hasFocus ->
                sbpBlockButton.isVisible = hasFocus.not()
                sbpButton.isVisible = hasFocus
            }
            nameInput.addTextChangedListener(NameTextWatcher(this@PaymentInfoFragment))
            commentInput.addTextChangedListener(CommentTextWatcher(this@PaymentInfoFragment))
            feedbackInput.addTextChangedListener(FeedbackTextWatcher(this@PaymentInfoFragment))
            headerCloseButton.setOnClickListener {
                listener?.onHeaderClose()
            }
            cardButton.setOnClickListener {
                onPayTypeClick(PayType.CARD)
            }
            gpayButton.setOnClickListener {
                onPayTypeClick(PayType.GOOGLEPAY)
            }
            sbpButton.setOnClickListener {
                onPayTypeClick(PayType.SBP)
            }
            tpayButton.setOnClickListener {
                onPayTypeClick(PayType.TINKOFFPAY)
            }
        }
        // bindPage runs once, with whatever pageData holds at the first emission; later changes to
        // pageData are not bound again.
        viewModel.contactsLiveData.observeOnce(viewLifecycleOwner) {
            bindPage(pageData)
            viewBinding.spinnerLayout.root.isVisible = false
            viewBinding.mainLayout.isVisible = true
        }
    }

    /**
     * Stars 1 to count are filled. For example, 4 fills four stars and shows the components list,
     * which appears only above 3. The full component list is saved here, while submitIfValid saves
     * only the selected components.
     */
    fun setRating(count: Int) {
        viewBinding.apply {
            rating = count
            ratingImage1.setImageResource(if (count >= 1) R.drawable.ic_star_filled else R.drawable.ic_star_empty)
            ratingImage2.setImageResource(if (count >= 2) R.drawable.ic_star_filled else R.drawable.ic_star_empty)
            ratingImage3.setImageResource(if (count >= 3) R.drawable.ic_star_filled else R.drawable.ic_star_empty)
            ratingImage4.setImageResource(if (count >= 4) R.drawable.ic_star_filled else R.drawable.ic_star_empty)
            ratingImage5.setImageResource(if (count >= 5) R.drawable.ic_star_filled else R.drawable.ic_star_empty)
            if (rating > 3) {
                ratingComponentsTitle.visibility = View.VISIBLE
                ratingComponentsRecyclerView.visibility = View.VISIBLE
            } else {
                ratingComponentsTitle.visibility = View.GONE
                ratingComponentsRecyclerView.visibility = View.GONE
            }
            viewModel.saveRating(rating, ratingComponents)
        }
    }

    /**
     * The "#.#" pattern keeps at most one decimal, so 12.34 shows as "12.3" and 5.0 as "5".
     */
    fun updateTipsInfoSubtitle() {
        viewBinding.feeHint.text =
            getString(R.string.link_edit_payment_page_tips_info_subtitle, DecimalFormat("#.#").format(amount))
    }

    /**
     * The upper bound is the range maximal, which defaults to 0.0, so with no maximal every
     * positive amount fails. Example: on a VOLUNTARY page with paymentAmount 100 and maximal 5000,
     * an entry of 50 fails and 300 passes.
     */
    fun submitIfValid(): Boolean {
        return viewBinding.let { binding ->
            var valid = false
            // With null pageData, valid stays false and the function returns false without
            // touching any field.
            pageData?.let { pageData ->
                valid = when (pageData.paymentType) {
                    PaymentPageData.PaymentType.FIXED -> true
                    PaymentPageData.PaymentType.MIN,
                    PaymentPageData.PaymentType.VOLUNTARY -> (pageData.paymentAmount ?: 0.0) <= getSelectedAmount() && getSelectedAmount() <= (pageData.amount?.range?.maximal ?: 0.0)
                    PaymentPageData.PaymentType.GOAL -> (pageData.amount?.range?.minimal ?: 0.0) <= getSelectedAmount() && getSelectedAmount() <= (pageData.amount?.range?.maximal ?: 0.0)
                }
                binding.amountInputLayout.helperText = if (valid) null else getString(R.string.field_amount_incorrect)

                if (valid.not()) {
                    // Scroll the container so that the amount field becomes visible
                    val layout = binding.amountInputLayout
                    // The loop adds the top of each ancestor below mainLayout to get the field's
                    // offset inside it. A field at top 40 inside a card at top 300 scrolls
                    // mainLayout to 340.
                    var top = layout.top
                    var parent = layout.parent
                    while (parent != null && parent !== binding.mainLayout) {
                        top += (parent as? View)?.top ?: 0
                        parent = parent.parent
                    }
                    binding.mainLayout.scrollTo(0, top)
                    binding.amountInputLayout.requestFocus()
                }
            }
            // This return leaves submitIfValid itself, so the also block below is skipped and
            // nothing is saved.
            if (valid.not()) {
                return false
            }
            return@let pageData?.let {
                val fields = it.availableFieldsMap
                // The && chain stops at the first failing field, so only that field gets the
                // helper text and focus; later fields are not checked.
                validateField(fields[PaymentPageData.AvailableFields.FieldNames.NAME], binding.nameInputLayout) &&
                    validateField(fields[PaymentPageData.AvailableFields.FieldNames.COMMENT], binding.commentInputLayout) &&
                    validateField(fields[PaymentPageData.AvailableFields.FieldNames.FEEDBACK], binding.feedbackInputLayout)
            } ?: false
        }.also { isValid ->
            if (isValid) {
                // The amount, all three contact texts and the rating with only the selected
                // components are saved, and only after a valid submit.
                viewModel.saveAmount(getSelectedAmount(), amount, viewBinding.feeSwitch.isChecked)
                onContactFieldsChanged()
                viewBinding.apply {
                    val localRatingComponents = ratingComponents.filter { it.selected }
                    viewModel.saveRating(rating, localRatingComponents)
                }
            }
        }
    }

    /**
     * All three texts are saved together, whichever field changed.
     */
    fun onContactFieldsChanged() {
        viewBinding.apply {
            val name = nameInput.text?.toString()
            val comment = commentInput.text?.toString()
            val feedback = feedbackInput.text?.toString()
            viewModel.saveContacts(name, comment, feedback)
        }
    }

    /**
     * A zero or negative amount leaves the current text unchanged.
     */
    fun setAmountText(amount: Double) {
        viewBinding.apply {
            if (amount > 0.0) {
                amountInputLayout.text = CommonHelper.formatAmount(amount)
            }
        }
    }

    /**
     * At most one update is queued at a time; clearAmountErrorDelayed replaces it and onPause
     * drops it.
     */
    var pendingUpdate: PaymentInfoUpdater? = null

    /**
     * The handler is created without an explicit looper, so it uses the looper of the thread that
     * constructs the fragment.
     */
    val handler = Handler()

    /**
     * When the payer fee is enabled, each call clears the amount error and cancels any queued
     * update before posting a new one. Typing "150" quickly therefore leaves one update, which
     * runs one second after the last key.
     */
    fun clearAmountErrorDelayed(fast: Boolean) {
        if (pageData?.payerFee?.enabled != true) return
        viewBinding.amountInputLayout.helperText = null
        pendingUpdate?.let {
            handler.removeCallbacks(it)
        }
        // Reschedule the pending update: at once when fast, otherwise after one second
        PaymentInfoUpdater(this).apply {
            pendingUpdate = this
            handler.postDelayed(this, if (fast) 0L else 1000L)
        }
    }

    override fun onPayTypeClick(payType: PayType) {
        listener?.onPayTypeSelected(payType)
    }

    /**
     * Removing the queued update keeps it from running while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        pendingUpdate?.let {
            handler.removeCallbacks(it)
            pendingUpdate = null
        }
    }

    override fun onUrlClick(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val context = requireContext()
        // The intent starts only when some activity can handle the URL; otherwise the click does
        // nothing.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    override fun onThreeDsChallenge(md: String, paRes: String, payType: PayType) {
        viewBinding.spinnerLayout.root.isVisible = true
        // The observer is tied to the fragment's lifecycle, not the view's, so the view?.let guard
        // keeps the binding from being touched once the view is gone. The response then goes
        // through handlePaymentAuthResponse again.
        viewModel.confirmThreeDs(md, paRes).observeOnce(this) { res ->
            view?.let { viewBinding.spinnerLayout.root.isVisible = false }
            handlePaymentAuthResponse(res, payType)
        }
    }

    /**
     * A compact amount shows sbpBlockButton in place of sbpButton.
     */
    fun toggleFeeViews(compactAmount: Boolean) {
        viewBinding.apply {
            sbpButton.isVisible = compactAmount.not()
            sbpBlockButton.isVisible = compactAmount
        }
    }

    /**
     * A different amount shows tpayBlockButton in place of tpayButton.
     */
    fun toggleAmountViews(differentAmount: Boolean) {
        viewBinding.apply {
            tpayButton.isVisible = differentAmount.not()
            tpayBlockButton.isVisible = differentAmount
        }
    }

    /**
     * The page's button colour is used, or colorAccent when the page or its colour is null.
     */
    fun getAccentColor(): Int {
        return pageData?.buttonsColorInt ?: requireContext().getColor(R.color.colorAccent)
    }
}
