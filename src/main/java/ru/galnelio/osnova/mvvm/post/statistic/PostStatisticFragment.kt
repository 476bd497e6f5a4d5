/*
 * Shows a post's hit, view and optional read counts in a bottom sheet dialog. The dialog's
 * container views stop fitting system windows, so the root view pads its own bottom for the system
 * bars. After the view is created, a coroutine tied to the view lifecycle collects the view
 * model's statistics while started and writes each count and its plural label into the binding.
 * The binding exists only between view creation and destruction.
 */
package ru.galnelio.osnova.mvvm.post.statistic

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import androidx.core.view.WindowInsetsCompat
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.osnova.databinding.FragmentPostStatisticBinding

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class PostStatisticFragment : Hilt_PostStatisticFragment() {
    companion object {
        const val DEFAULT_MARKER = 0
    }

    /**
     * Holds the inflated views from onCreateView until onDestroyView and is null otherwise, so
     * every non-null assertion below is valid only inside that window.
     */
    private var binding: FragmentPostStatisticBinding? = null
    private val viewModel: PostStatisticViewModel by viewModels()

    override fun getTheme(): Int = R.style.osnova_theme_BottomSheetDialogDayNight

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Keep the sheet's container views from padding themselves for the system bars
        return object : BottomSheetDialog(requireContext(), R.style.osnova_theme_BottomSheetDialogDayNight) {
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                // With fitting disabled, the sheet draws under the system bars, and the inset
                // listener on the root supplies the bottom spacing instead.
                findViewById<View>(R.id.container)?.fitsSystemWindows = false
                findViewById<View>(R.id.coordinator)?.fitsSystemWindows = false
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, because the fragment attaches the returned root itself.
        binding = FragmentPostStatisticBinding.inflate(inflater, null, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.closeButton.setOnClickListener { dismiss() }

        // Properly display insets of full screen dialog: pads the bottom by the insets and 16 dp
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, insets ->
            v.setPadding(v.paddingLeft, 0, v.paddingRight, dpToPxIntSystem(16) + insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            // Returned unconsumed so child views still receive the same insets.
            insets
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarted on return,
            // so binding writes happen only while the view is started.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.statistics.collect {
                        val views = it.viewsCount
                        val hits = it.hitsCount
                        val reads = it.readsCount
                        // A null read count hides the reads row entirely.
                        val showReads = reads != null

                        // Each label is picked from a plural string array by its count, and the
                        // reads label is computed only when reads is non-null.
                        val hitsTitle = hits.plural(resources.getStringArray(R.array.post_stat_hits_plural), null, false)
                        val viewsTitle = views.plural(resources.getStringArray(R.array.post_stat_views_plural), null, false)
                        val readsTitle = reads?.plural(resources.getStringArray(R.array.post_stat_reads_plural), null, false)

                        binding!!.statHitsCountView.text = hits.toString()
                        binding!!.statHitsSummaryTextView.text = hitsTitle

                        binding!!.statViewsCountView.text = views.toString()
                        binding!!.statViewsSummaryTextView.text = viewsTitle

                        // When hidden, the reads texts keep whatever they showed last, since they
                        // are updated only for a non-null count.
                        binding!!.statReadsContainer.isVisible = showReads
                        if (reads != null) {
                            binding!!.statReadsCountView.text = reads.toString()
                            binding!!.statReadsSummaryTextView.text = readsTitle
                        }
                    }
                }
            }
        }
    }
}
