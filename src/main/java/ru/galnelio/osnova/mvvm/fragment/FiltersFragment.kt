/*
 * Shows the items of one filter in a list and sends the user's choice back to the fragment that
 * opened it. `newInstance` stores a caller tag and a `Filter` in the arguments. The view model is
 * built lazily from that `Filter` through the injected factory. Observers copy the selected id and
 * the checked-state map into fields. The toolbar's check item then publishes both as a fragment
 * result keyed by the caller tag. The binding exists only between `onViewCreated` and
 * `onDestroyView`.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.OsnovaListAdapter
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.FragmentFiltersBinding
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.mvvm.model.FiltersModel
import ru.galnelio.osnova.sdk.model.FilterItem
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager
import ru.galnelio.osnova.view.widget.toolbar.OsnovaToolbar

@AndroidEntryPoint(BaseFragment::class)
class FiltersFragment : Hilt_FiltersFragment(R.layout.fragment_filters) {
    companion object {
        fun newInstance(
            from: String,
            filter: Filter
        ) = FiltersFragment().apply {
            arguments = bundleOf(
                "from" to from,
                "filter" to filter
            )
        }
    }

    /**
     * May be null, in which case `from.toString()` below yields the string "null" as the result
     * key.
     */
    private val from: String? by lazy { requireArguments().get("from") as String? }
    /**
     * Throws if the fragment was not created through `newInstance`, because `requireArguments`
     * needs arguments and the cast needs a `Filter` under "filter".
     */
    private val filter: Filter by lazy { requireArguments().get("filter") as Filter }

    @Suppress("UNCHECKED_CAST")
    private val model: FiltersModel
            by viewModels {
                object : ViewModelProvider.Factory {
                    /**
                     * Runs only on the first access to `model`, which happens in `onViewCreated`,
                     * after Hilt has set the lateinit `factory`. Touching `model` earlier would
                     * fail.
                     */
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return factory.create(filter) as T
                    }
                }
            }

    @Inject lateinit var factory: FiltersModel.Factory

    private var binding: FragmentFiltersBinding? = null
    /**
     * Throws `IllegalStateException` whenever it is used outside the view's lifetime.
     */
    private val requireBinding get() = checkNotNull(binding)

    private val adapter: OsnovaListAdapter by lazy { OsnovaListAdapter() }

    /**
     * Stays 0 unless the model emits a non-null selected id. It is sent as-is in the result.
     */
    private var id: Long = 0
    /**
     * Replaced wholesale by each checked-state event. Until then the result carries an empty map.
     */
    private var ids: HashMap<Int, Boolean> = hashMapOf()

    override fun onBackPressed(): Boolean {
        // A collapsed toolbar consumes back by scrolling to the top and resetting it. Otherwise
        // false lets normal back navigation proceed. Toolbar clicks reuse this path.
        return if (requireBinding.toolbar.listener.isCollapsed()) {
            requireBinding.recyclerView.smoothScrollToPosition(0)
            requireBinding.toolbar.listener.reset()
            true
        } else {
            false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment-level lazy that outlives the view, so it is stopped and
        // detached before the binding is cleared. `requireBinding` would throw after that.
        adapter.stopScrolling()
        requireBinding.recyclerView.adapter = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        requireBinding.toolbar.listener.attach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentFiltersBinding.bind(view)

        val toolbar: OsnovaToolbar = requireBinding.toolbar
        // Push the toolbar below the system status bar
        toolbar.setWindowInsetsListener { v: View, insets: WindowInsetsCompat ->
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            val context = requireContext()
            // Looks up the platform status bar height by name instead of reading the insets. An
            // identifier of 0 means it was not found, and the margin becomes 0.
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            params.topMargin = if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
            insets
        }

        // `title` is used as a string resource id.
        toolbar.setTitleRes(filter.title)
        toolbar.setOnClickListener {
            onBackPressed()
        }
        toolbar.setNavigationIconClickListener {
            parentFragmentManager.popBackStack()
        }
        toolbar.addMenuItem(
            0,
            DrawableHelper.getTintedDrawable(
                requireContext(),
                R.drawable.osnova_theme_ic_nav_check,
                R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
        ) {
            // The result goes to whoever listens on the caller tag, with keys "name", "id" and
            // "ids".
            setFragmentResult(
                from.toString(),
                bundleOf(
                    "name" to filter.name,
                    "id" to id,
                    "ids" to ids
                )
            )
            navigateBack()
        }

        requireBinding.recyclerView.setWindowInsetsListener { v, insets ->
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            // For example, a 48px bottom system-bar inset gives a 48px bottom margin, so the last
            // items are not hidden.
            params.bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            insets
        }

        with(requireBinding.recyclerView) {
            setAdapter(this@FiltersFragment.adapter)
            setItemAnimator(null)
            setLayoutManager(CustomLayoutManager(requireContext()))
            addItemDecoration(AppItemDecoration(requireContext()))
            addOnScrollListener(toolbar.listener)
        }

        model.itemsLiveData.observe(viewLifecycleOwner, Observer<List<OsnovaListItem>> { list ->
            adapter.submitList(list, true)
        })

        model.selectedIdLiveData.observe(viewLifecycleOwner, EventObserver {
            // Null events are skipped, so the previously chosen id is kept.
            if (it != null) {
                this@FiltersFragment.id = it
            }
        })

        model.checkedStatesLiveData.observe(viewLifecycleOwner, EventObserver { ids ->
            this.ids = ids
        })
    }

    /**
     * Parcelable so that `bundleOf` can store it in the arguments and it survives fragment
     * recreation.
     */
    @Parcelize
    data class Filter(
        val name: String,
        val title: Int,
        val items: List<FilterItem>?,
        val selectedId: Long? = null,
        val checkedStates: List<Boolean>? = null
    ) : Parcelable
}
