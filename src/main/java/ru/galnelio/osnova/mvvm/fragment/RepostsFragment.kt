/*
 * Shows a searchable list built from RepostsModel and hands the chosen repost to a Listener. The
 * entry id arrives in the arguments bundle and is read lazily by EntryIdArgumentProvider. It is
 * then passed to the model, whose items feed the list adapter. Text typed in the toolbar search
 * box is debounced and sent to the model as a trimmed query. When the model emits a repost click,
 * the fragment packs it into a Bundle for the listener and navigates back. The binding is set only
 * between onViewCreated and onDestroyView, and every binding!! access assumes the view exists.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.launch
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.OsnovaListAdapterWithFooter
import ru.galnelio.osnova.databinding.FragmentListV2Binding
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.ktx.hideKeyboard
import ru.galnelio.osnova.ktx.textChanges
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.mvvm.model.RepostsModel
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager

class RepostsFragment : Hilt_RepostsFragment(R.layout.fragment_list_v2) {
    companion object {
        /**
         * The key must stay "entryId". EntryIdArgumentProvider looks the value up by property
         * name, so renaming either side makes the entryId property read null. A null id is stored
         * as a null value under that key.
         */
        fun newInstance(entryId: Int?) = RepostsFragment().apply {
            arguments = bundleOf("entryId" to entryId)
        }
    }

    interface Listener {
        fun onRepostSelected(bundle: Bundle)
    }

    private var binding: FragmentListV2Binding? = null
    private val entryId: Int? by EntryIdArgumentProvider()
    private val viewModel: RepostsModel by viewModels()
    /**
     * Created once per fragment instance, so the same adapter is reattached when the view is
     * recreated; onDestroyView calls invalidateLayout on it.
     */
    private val adapter by lazy { OsnovaListAdapterWithFooter() }

    var listener: Listener? = null

    @Inject lateinit var configuration: OsnovaConfiguration

    /**
     * Back is consumed (true) only when the scroll-to-top listener reports itself active, and a
     * null result counts as inactive. In that case the list jumps to position 0 and the listener
     * is reset. Otherwise false leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean = if (binding!!.scrollTopButton.listener.isActive() == true) {
        // Scroll the list back to the top instead of leaving
        binding!!.list.scrollToPosition(0)
        binding!!.scrollTopButton.listener.reset()
        true
    } else {
        false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.invalidateLayout()
        // Cleared after super so the fragment stops holding the destroyed view; any binding!! use
        // after this point throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated in the fragment lifecycle, so binding is set here.
        binding!!.scrollTopButton.listener.restore()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentListV2Binding.bind(view)

        // Configure toolbar
        binding!!.stateViewContainer.setWindowInsetsListener { v: View, insets: WindowInsetsCompat ->
            (v.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // The insets are returned unconsumed so later listeners still see them. Above, the
            // state container's bottom margin follows the bottom system-bar inset: a 48 px
            // navigation bar gives a 48 px margin.
            insets
        }
        binding!!.toolbar.setWindowInsetsListener { v: View, windowInsets: WindowInsetsCompat ->
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            val ctx = requireContext()
            val resources = ctx.resources
            val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
            // The top margin comes from the platform status_bar_height dimension rather than the
            // delivered insets. getIdentifier returns 0 when that resource is missing, which
            // leaves the margin at 0.
            params.topMargin = if (statusBarHeightId > 0) {
                resources.getDimensionPixelSize(statusBarHeightId)
            } else {
                0
            }
            windowInsets
        }

        binding!!.toolbar.setNavigationIcon(DrawableHelper.getTintedDrawable(requireContext(), R.drawable.osnova_theme_ic_nav_back, R.color.osnova_theme_skins_ButtonPrimaryDefault))
        binding!!.toolbar.setNavigationIconClickListener { navigateBack() }
        binding!!.toolbar.setTitleRes(R.string.repost_title_publish)

        // Configure list
        val listLayoutManager = CustomLayoutManager(requireContext())

        binding!!.list.adapter = adapter
        binding!!.list.itemAnimator = null
        binding!!.list.layoutManager = listLayoutManager
        binding!!.list.setActivity(requireActivity())
        binding!!.list.addItemDecoration(AppItemDecoration(requireContext()))
        // The scroll-to-top button's listener receives every scroll event; onBackPressed and
        // onResume later query, reset or restore it.
        binding!!.list.addOnScrollListener(binding!!.scrollTopButton.listener)
        binding!!.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var isDividerShown = false
            private var offsetY = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // offsetY sums every dy, so it tracks the distance from the top: scrolling down
                // 120 px and back up 120 px returns it to 0. The divider appears once the offset
                // is positive and hides only at exactly 0. The flag stops visibility from being
                // set again on every event.
                offsetY += dy

                if (offsetY > 0 && !isDividerShown) {
                    isDividerShown = true
                    binding!!.toolbarDivider.visibility = View.VISIBLE
                } else if (offsetY == 0 && isDividerShown) {
                    isDividerShown = false
                    binding!!.toolbarDivider.visibility = View.GONE
                }
            }
        })

        // Configure the refreshing colors
        binding!!.refresh.isEnabled = false
        // Swipe-to-refresh was just disabled; these calls only style its indicator.
        binding!!.refresh.setColorSchemeResources(R.color.osnova_theme_colorAccentDark)
        binding!!.refresh.setProgressBackgroundColorSchemeResource(R.color.osnova_theme_skins_ButtonBackground)
        binding!!.refresh.setSwipeAnimations(configuration.swipeAnimations)

        // Configure search panel
        binding!!.toolbarSearchTextView.visibility = View.GONE
        // The editable field replaces the read-only text view, and the search row is shown from
        // the start.
        binding!!.toolbarSearchEditText.visibility = View.VISIBLE
        binding!!.toolbarSearch.visibility = View.VISIBLE

        binding!!.toolbarSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // The cancel button is visible only while the field holds text.
                binding!!.toolbarSearchCancel.visibility = if (s.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        })

        // The search key is consumed only for non-empty text, and it just hides the keyboard. The
        // query itself reaches the model through the debounced flow below.
        binding!!.toolbarSearchEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH && !v.text.isNullOrEmpty()) {
                binding!!.toolbarSearchEditText.hideKeyboard()
                true
            } else {
                false
            }
        }

        // launchIn(this) collects as a child of the view lifecycle scope, so collection stops with
        // the view. debounce(1000) waits for one second without typing. mapLatest then rereads and
        // trims the field's current text for setSearchQuery, cancelling a previous mapping still
        // in progress.
        viewLifecycleOwner.lifecycleScope.launch {
            binding!!.toolbarSearchEditText.textChanges()
                    .debounce(1000)
                    .mapLatest { viewModel.setSearchQuery(binding!!.toolbarSearchEditText.text.toString().trim()) }
                    .launchIn(this)
        }

        binding!!.toolbarSearchCancel.setOnClickListener {
            // Clearing also sends a null query at once instead of waiting for the debounce.
            binding!!.toolbarSearchEditText.setText(null)
            binding!!.toolbarSearchEditText.hideKeyboard()
            viewModel.setSearchQuery(null)
        }

        // Subscribe to model
        viewModel.setSubsiteId(entryId)

        // entryId was just passed to setSubsiteId unchanged, null included. Items are observed
        // with the view's lifecycle, so updates stop after onDestroyView.
        viewModel.items.observe(viewLifecycleOwner) {
            adapter.submitList(it, true)
        }

        viewModel.repostClicks.observe(viewLifecycleOwner, EventObserver {
            // The listener gets entryId, id, name and isReposted under those keys. With no
            // listener the choice is dropped, yet the fragment still navigates back.
            listener?.onRepostSelected(bundleOf(
                    "entryId" to it.entryId,
                    "id" to it.id,
                    "name" to it.name,
                    "isReposted" to it.isReposted
            ))

            navigateBack()
        })
    }
}
