/*
 * Shows a bottom sheet of SBP banks and carries one payment through it. onViewCreated sets up the
 * list and calls handleAction, which loads the banks in the view's coroutine scope and resets
 * every state view. A tapped row goes through onBankClick to a reCAPTCHA check, and the bank's
 * answer comes back to onAcknowledge. That method passes success or failure to the hosting
 * activity through IPaymentSbpListener and closes the sheet, or, on a timeout, keeps the sheet
 * open with a button to try again.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.payment.callbacks.PaymentSbpClickListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentSbpBottomBinding
import ru.galnelio.libs_velroVio.databinding.RvItemSbpBankBinding
import ru.galnelio.libs_velrovio.helpers.AcknowledgeStatus
import ru.galnelio.libs_velrovio.helpers.CommonHelper
import ru.galnelio.libs_velrovio.helpers.SbpHelper
import ru.galnelio.libs_velrovio.ui.activities.tips.listeners.IPaymentSbpListener
import ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels.SbpAcknowledgeViewModel
import ru.galnelio.libs_velrovio.ui.activities.tips.viewmodels.TipsViewModel

/** The SBP sheet: the payer picks a bank, whose app then takes the payment. */
class PaymentSbpFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it earlier throws, so every method here must run only after the
     * view exists.
     */
    lateinit var viewBinding: FragmentPaymentSbpBottomBinding
    /**
     * Shared with the activity and its other screens, unlike acknowledgeViewModel, which belongs
     * to this sheet alone.
     */
    val tipsViewModel: TipsViewModel by activityViewModels()
    internal val acknowledgeViewModel: SbpAcknowledgeViewModel by viewModels()
    internal var listener: IPaymentSbpListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity becomes the listener only if it implements IPaymentSbpListener; otherwise
        // this stays null, the outcomes in onAcknowledge reach no one, and the sheet still closes.
        listener = context as? IPaymentSbpListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that the sheet holds no reference to an activity it has left.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPaymentSbpBottomBinding.inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.banksRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        handleAction()
    }

    /** Loads the banks (again, after a failure or a timeout) and lists them. */
    fun handleAction() {
        // Runs in the view's lifecycle scope, so the load is cancelled if the view is destroyed
        // first; viewLifecycleOwner throws when there is no view, so calls must come after
        // onCreateView.
        viewLifecycleOwner.lifecycleScope.launch {
            SbpHelper.payloadBankListIfNeeded()
            with(viewBinding) {
                // Hides every state a previous attempt may have left, so a retry starts from the
                // bank list alone; when the list is empty, only emptyBanksView is shown.
                timeoutView.isVisible = false
                notInstalledBankView.isVisible = false
                inProgressView.isVisible = false
                savedBankLayout.isVisible = false
                emptyBanksView.isVisible = SbpHelper.banks.isEmpty()
                banksRecyclerView.isVisible = SbpHelper.banks.isNotEmpty()
                banksRecyclerView.adapter = BankAdapter(SbpHelper.banks.toList())
            }
        }
    }

    /** Pays through [bank] once reCAPTCHA lets the payer through. */
    fun onBankClick(bank: SbpHelper.SbpBank) {
        // The name appears in the opening layout before the check starts, so the payer sees which
        // bank was picked while waiting.
        viewBinding.bankOpeningName.text = bank.name
        viewBinding.bankOpeningLayout.isVisible = true
        CommonHelper.verifyWithRecaptcha(requireActivity(), SbpResponseCallback(this, bank, 1))
    }

    /** The bank's answer: paid, refused, or no answer in time (then the payer may ask again). */
    internal fun onAcknowledge(status: AcknowledgeStatus?) {
        when (status) {
            AcknowledgeStatus.SUCCESS -> listener?.onSbpOpenApp()
            // A missing status counts as a refusal: the payer is sent back to retry.
            AcknowledgeStatus.FAIL, null -> listener?.onSbpRetry()
            AcknowledgeStatus.TIMEOUT -> with(viewBinding) {
                inProgressView.isVisible = false
                bankOpeningLayout.isVisible = false
                timeoutView.isVisible = true
                timeoutButton.setOnClickListener(PaymentSbpClickListener(this@PaymentSbpFragment, 2))
                // Returns from onAcknowledge itself, so on a timeout the sheet stays open, unlike
                // the other outcomes.
                return
            }
        }
        // Reached only for SUCCESS, FAIL and null; allowing state loss keeps the close from
        // throwing if the state has already been saved.
        dismissAllowingStateLoss()
    }

    /**
     * Inner so that a row's click can call the fragment's onBankClick.
     */
    private inner class BankAdapter(val banks: List<SbpHelper.SbpBank>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = banks.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = RvItemSbpBankBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return object : RecyclerView.ViewHolder(binding.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bank = banks[position]
            // bind looks up the label in the recycled row's view on every bind, instead of keeping
            // the binding in the holder.
            RvItemSbpBankBinding.bind(holder.itemView).labelView.text = bank.name
            holder.itemView.setOnClickListener { onBankClick(bank) }
        }
    }
}
