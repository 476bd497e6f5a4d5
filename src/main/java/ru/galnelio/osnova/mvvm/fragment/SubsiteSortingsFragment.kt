/*
 * Shows a subsite's sorting and hashtag options as a list and returns the user's choice to whoever
 * opened it. newInstance packs the options into the fragment arguments. Lazy properties read them
 * back, and the injected factory builds SubsiteSortingsModel from them. The model's items feed the
 * adapter; when the model emits a selection, the fragment posts it to an activity-scoped shared
 * view model keyed by subsite id and then navigates back. The view binding is valid only between
 * onViewCreated and onDestroyView.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.core.view.WindowInsetsCompat
import ru.galnelio.osnova.view.fragment.BaseFragment
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.OsnovaListAdapter
import ru.galnelio.osnova.databinding.FragmentListV2Binding
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.ktx.resetWindowInsets
import ru.galnelio.osnova.mvvm.model.SubsiteSortingsModel
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager

/**
 * Hilt injects factory when the fragment attaches, so model must not be touched before then.
 */
@AndroidEntryPoint(BaseFragment::class)
class SubsiteSortingsFragment : Hilt_SubsiteSortingsFragment(R.layout.fragment_list_v2) {
    companion object {
        fun newInstance(
            subsiteId: Int,
            sortingTitles: Collection<String>,
            sortingValues: Collection<String>,
            hashtags: Collection<String>,
            selectedSorting: Int,
            selectedHashtag: Int
        ): SubsiteSortingsFragment {
            return SubsiteSortingsFragment().apply {
                // These keys must match the lazy readers below; bundleOf throws
                // IllegalArgumentException if a collection's runtime type is not one a Bundle can
                // hold, such as a serializable list.
                arguments = bundleOf(
                    "subsiteId" to subsiteId,
                    "sortingTitles" to sortingTitles,
                    "sortingValues" to sortingValues,
                    "hashtags" to hashtags,
                    "selectedSorting" to selectedSorting,
                    "selectedHashtag" to selectedHashtag
                )
            }
        }

        fun newInstanceFromArrays(
            subsiteId: Int,
            sortingTitles: Array<String>,
            sortingValues: Array<String>,
            hashtags: Collection<String>,
            selectedSorting: Int,
            selectedHashtag: Int
        ): SubsiteSortingsFragment {
            // Arrays become lists so the bundle holds the same kind of value as newInstance stores
            // and the readers' casts to Collection succeed.
            return newInstance(
                subsiteId,
                sortingTitles.toList(),
                sortingValues.toList(),
                hashtags,
                selectedSorting,
                selectedHashtag
            )
        }
    }

    private var viewBinding: FragmentListV2Binding? = null
    /**
     * Throws NullPointerException outside the view lifecycle, for example after onDestroyView has
     * cleared viewBinding.
     */
    private val binding get() = viewBinding!!

    @Inject
    lateinit var factory: SubsiteSortingsModel.Factory
    /**
     * Created on first access and scoped to this fragment; the factory ignores modelClass and
     * always builds SubsiteSortingsModel from the argument values.
     */
    private val model by viewModels<SubsiteSortingsModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return (
                    factory.create(
                        sortingTitles, hashtags, selectedSorting, selectedHashtag
                    )
                    ) as T
            }
        }
    }

    /**
     * requireArguments throws if the fragment was not made through newInstance, and each cast
     * throws if its key is missing.
     */
    private val subsiteId: Int by lazy { requireArguments().get("subsiteId") as Int }
    private val sortingTitles: Collection<String> by lazy { requireArguments().get("sortingTitles") as Collection<String> }
    private val hashtags: Collection<String> by lazy { requireArguments().get("hashtags") as Collection<String> }
    private val selectedSorting: Int by lazy { requireArguments().get("selectedSorting") as Int }
    private val selectedHashtag: Int by lazy { requireArguments().get("selectedHashtag") as Int }

    // Shared with the caller through the activity, keyed per subsite
    private val shareSelectSubsiteSortingsModel by lazy {
        // Key example: for subsite 42 the key is the class's canonical name plus "-42", so each
        // subsite gets its own instance in the activity, and a caller using the same key sees the
        // selection.
        ViewModelProvider(
            requireActivity(),
            object : ViewModelProvider.NewInstanceFactory() {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return SubsiteSortingsModel.SelectShareViewModel() as T
                }
            }
        )[SubsiteSortingsModel.SelectShareViewModel::class.java.canonicalName + "-" + subsiteId, SubsiteSortingsModel.SelectShareViewModel::class.java]
    }

    private val adapter: OsnovaListAdapter by lazy { OsnovaListAdapter() }

    /**
     * The first back press while the scroll-top button is active scrolls to the top and consumes
     * the event; otherwise false lets the host handle back.
     */
    override fun onBackPressed(): Boolean {
        binding.apply {
            if (scrollTopButton.listener.isActive()) {
                list.smoothScrollToPosition(0)

                scrollTopButton.listener.reset()
                return true
            }
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Insets and adapter are released before viewBinding is nulled, since these lines still
        // read binding; clearing list.adapter drops the adapter's hold on the old views.
        binding.toolbarSearch.resetWindowInsets()
        adapter.stopScrolling()
        binding.list.adapter = null
        viewBinding = null
    }

    override fun onPause() {
        super.onPause()

        // Paired with attachVisibleHolders in onResume, so holders are detached only while paused.
        adapter.detachVisibleHolders()
    }

    override fun onResume() {
        super.onResume()

        adapter.attachVisibleHolders()

        binding.scrollTopButton.listener.restore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding = FragmentListV2Binding.bind(view)

        binding.apply {
            // The bottom margin follows the system bar inset, so a 48 px navigation bar gives a 48
            // px margin; insets are passed on unconsumed.
            stateViewContainer.setWindowInsetsListener { view, insets ->
                (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                insets
            }

            toolbarSearch.isGone = true

            toolbar.apply {
                setWindowInsetsListener { view, insets ->
                    (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = requireContext().resources.run {
                        val prop = "status_bar_height"
                        // getIdentifier returns 0 when the platform dimen is absent, so the margin
                        // falls back to 0.
                        val id = getIdentifier(prop, "dimen", "android")

                        if (id > 0) getDimensionPixelSize(id) else 0
                    }
                    insets
                }

                setNavigationIcon(
                    DrawableHelper.getTintedDrawable(
                        requireContext(),
                        R.drawable.osnova_theme_ic_nav_back,
                        R.color.osnova_theme_skins_ButtonPrimaryDefault
                    )
                )
                setNavigationIconClickListener { navigateBack() }
                setTitleRes(R.string.your_subscription)
            }

            list.apply {
                setAdapter(this@SubsiteSortingsFragment.adapter)

                // Without an item animator, each submitted list replaces rows without change
                // animations.
                itemAnimator = null
                layoutManager = CustomLayoutManager(requireContext())
                setActivity(requireActivity())
                addItemDecoration(AppItemDecoration(requireContext()))

                // Lets the scroll-top button track scrolling; onBackPressed and onResume rely on
                // its state.
                addOnScrollListener(binding.scrollTopButton.listener)
            }

            refresh.isEnabled = false
        }

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
        // before binding is cleared.
        model.items.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list, true)
        }

        // The choice is posted before leaving, so the caller can read it from the shared model
        // after navigateBack.
        model.selectLiveData.observe(viewLifecycleOwner) { data: SubsiteSortingsModel.SelectData ->
            shareSelectSubsiteSortingsModel.postSelection(data)
            navigateBack()
        }
    }
}
