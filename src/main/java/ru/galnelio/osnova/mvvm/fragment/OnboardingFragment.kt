/*
 * Shows the onboarding blog list from OnboardingModel. A search field filters the list,
 * pull-to-refresh reloads it and a button saves the choice. Once saving reports a result, the
 * screen closes through a back press.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListAdapter
import ru.galnelio.osnova.databinding.FragmentOnboardingBinding
import ru.galnelio.osnova.mvvm.model.OnboardingModel

/** Onboarding: the blogs to follow, picked from the server's list and saved as the user's catalog. */
class OnboardingFragment : Hilt_OnboardingFragment(R.layout.fragment_onboarding) {
    private val viewModel: OnboardingModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentOnboardingBinding.bind(view)
        val adapter = OsnovaListAdapter()
        binding.recyclerView.adapter = adapter
        bindViewModel(viewModel)
        viewModel.itemsData.observe(viewLifecycleOwner) { adapter.setItems(it) }
        // Only content that getContentIfNotHandled hands out is applied; a null result leaves the
        // refresh indicator as it is.
        viewModel.progressLiveData.observe(viewLifecycleOwner) { e -> e.getContentIfNotHandled()?.let { binding.refreshLayout.isRefreshing = it } }
        viewModel.catalogState.observe(viewLifecycleOwner) { e ->
            e.getContentIfNotHandled()?.let {
                // Example: LOADING shows a disabled button with the progress beside it, ENABLED
                // shows a clickable button with no progress, and HIDDEN hides the button.
                binding.tuneButton.isVisible = it != OnboardingModel.TuneCatalogState.HIDDEN
                binding.tuneButton.isEnabled = it == OnboardingModel.TuneCatalogState.ENABLED
                binding.tuneProgress.isVisible = it == OnboardingModel.TuneCatalogState.LOADING
            }
        }
        // Closing goes through the activity's back dispatcher, so any back handlers registered
        // there run just as for a user's back press.
        viewModel.saveResult.observe(viewLifecycleOwner) { e -> e.getContentIfNotHandled()?.let { activity?.onBackPressedDispatcher?.onBackPressed() } }
        binding.refreshLayout.setOnRefreshListener { viewModel.reload() }
        binding.tuneButton.setOnClickListener { viewModel.save() }
        // A cleared field with null text passes null to the filter.
        binding.toolbarSearchEditText.doAfterTextChanged { viewModel.filterSubsites(it?.toString()) }
    }
}
