/*
 * Shows a promo's advertising details in a bottom sheet dialog. When the view is created, it wires
 * the click handlers to the view model and applies system-bar insets to the close button and the
 * bottom padding. It then collects adModelFlow while the view is started and asks the view model
 * for the configuration of the id read from the arguments. Each AdModel it receives fills in the
 * advertiser, token and legal text views and hides the empty sections. The binding exists only
 * between onCreateView and onDestroyView, so updateAdInfoViews must run within that span.
 */
package ru.galnelio.feature_promo_impl.ui.info

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.feature_promo.databinding.FragmentPromoInfoBinding
import ru.galnelio.feature_promo.model.DataModel

class PromoInfoFragment : Hilt_PromoInfoFragment() {

    val viewModel: PromoInfoViewModel by viewModels()
    private var binding: FragmentPromoInfoBinding? = null
    /**
     * The promo id that Booster.showInfo put in the arguments; zero when it is missing.
     */
    private val configurationTimeout: Long by lazy {
        // Falls back to INITIAL_STATE both when the key is absent and when the fragment has no
        // arguments at all.
        arguments?.getLong("promo_info_id_key", INITIAL_STATE.toLong()) ?: INITIAL_STATE.toLong()
    }

    override fun getTheme(): Int {
        return R.style.osnova_theme_BottomSheetDialogDayNight
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = object : BottomSheetDialog(
        requireContext(),
        R.style.osnova_theme_BottomSheetDialogDayNight
    ) {
        // Turns off fitsSystemWindows on the sheet's container and coordinator once attached, so
        // the inset listener in onViewCreated, not default padding, places content around the
        // system bars.
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            findViewById<View?>(R.id.container)?.fitsSystemWindows = false
            findViewById<View?>(R.id.coordinator)?.fitsSystemWindows = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentPromoInfoBinding.inflate(inflater, null, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            closeButton.setOnClickListener {
                dismissAllowingStateLoss()
            }

            adLegalInfoContainer.setOnClickListener {
                viewModel.openAdLegalInfoPage()
            }

            adCompanyContainer.setOnClickListener {
                viewModel.openAdCompanyPage()
            }

            // The top bar inset becomes the close button's top margin, and the bottom inset
            // becomes the padding of the content host; the original insets are returned unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
                insets.getInsets(WindowInsetsCompat.Type.systemBars()).also {
                    closeButton.updateLayoutParams<MarginLayoutParams> {
                        topMargin = it.top
                    }
                    contentPaddingBottomHostView.updatePadding(bottom = it.bottom)
                }
                insets
            }

            setupSnackbarDelegate(viewModel, snackbarHostView, snackbarHostView)

            viewLifecycleOwner.lifecycleScope.launch {
                // Collection stops when the view drops below STARTED and resumes on the next
                // start, so the views update only while visible.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        viewModel.adModelFlow
                            .collect(::updateAdInfoViews)
                    }
                }
            }

            // Runs on every view creation, so a recreated view requests its data again for the
            // same id.
            viewModel.provideConfiguration(configurationTimeout)
        }
    }

    private fun updateAdInfoViews(dataModel: DataModel.AdModel) {
        val adOrdDataModel = dataModel.ord
        val adLegalText = dataModel.legalText

        binding!!.apply {
            adCompanyTitleTextView.text = adOrdDataModel.advertiser
            // An empty token hides the whole legal info row, and empty legal text hides the
            // summary in the same way.
            adLegalInfoContainer.isVisible = adOrdDataModel.token.isNotEmpty()
            adTokenTitleTextView.text = adOrdDataModel.token
            adLegalInfoSummaryTextView.isVisible = adLegalText.isNotEmpty()
            adLegalInfoSummaryTextView.text = adLegalText
        }
    }

    companion object {
        /**
         * Default promo id used when the arguments carry none.
         */
        const val INITIAL_STATE = 0
    }
}
