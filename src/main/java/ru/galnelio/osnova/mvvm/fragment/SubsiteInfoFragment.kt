/*
 * Shows the details of one subsite as a list, with a toolbar, a loading/error/content state view
 * and dialogs. The subsite id comes from the fragment arguments and, together with pixel sizes,
 * goes into a SubsiteInfoModel built by an injected factory. onViewCreated binds the views and
 * registers observers on the model's LiveData before it calls loadSubsite. The model's events open
 * subscriber and subscription lists, links, a description editor and a hashtag dialog. The view
 * binding exists only between onViewCreated and onDestroyView, and the adapter's visible holders
 * are attached in onResume and detached in onPause.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.view.fragment.BaseFragment
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.AppItemDecoration
import ru.galnelio.osnova.adapter.OsnovaListAdapter
import ru.galnelio.osnova.databinding.FragmentListV2Binding
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.core_utils.view.ktx.doOnApplyWindowInsets
import ru.galnelio.osnova.ktx.hideKeyboard
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.model.SubsiteInfoModel
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.recyclerview.CustomLayoutManager

@AndroidEntryPoint(BaseFragment::class)
class SubsiteInfoFragment : Hilt_SubsiteInfoFragment(R.layout.fragment_list_v2) {
    companion object {
        /**
         * The key "subsiteId" must stay equal to the subsiteId property name, because
         * IntArgumentDelegate looks the value up by that name.
         */
        fun newInstance(subsiteId: Int): SubsiteInfoFragment {
            return SubsiteInfoFragment().apply {
                arguments = bundleOf("subsiteId" to subsiteId)
            }
        }
    }

    @Inject
    lateinit var factory: SubsiteInfoModel.Factory

    // The bundle key is the property name
    private val subsiteId: Int by IntArgumentDelegate()

    /**
     * This factory runs only when the ViewModelStore has no SubsiteInfoModel yet. It passes the
     * subsite id, a 16 dp margin converted to pixels and the screen width in pixels, and a model
     * kept across recreation keeps the width it was built with.
     */
    private val model by viewModels<SubsiteInfoModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return factory.create(
                    subsiteId, dipToPx(16f, requireContext()), resources.displayMetrics.widthPixels
                ) as T
            }
        }
    }

    /**
     * This throws outside the onViewCreated to onDestroyView window, because _binding is null
     * there.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentListV2Binding? = null

    /**
     * The adapter lives as long as the fragment, not the view, so onDestroyView detaches it from
     * the list.
     */
    private val adapter by lazy { OsnovaListAdapter() }

    /**
     * When the toolbar is collapsed, the press is consumed: the list scrolls to the top and the
     * toolbar resets. Otherwise false leaves the press to the caller.
     */
    override fun onBackPressed(): Boolean {
        return if (binding.toolbar.listener.isCollapsed()) {
            binding.list.smoothScrollToPosition(0)
            binding.toolbar.listener.reset()

            true
        } else false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentListV2Binding.bind(view)

        // Window insets
        binding.stateViewContainer.doOnApplyWindowInsets { view, insets ->
            (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = insets.systemWindowInsetBottom
            insets
        }
        // The top margin comes from the platform status_bar_height dimension, not from the inset.
        // getIdentifier returns 0 when that resource is missing, and the margin then becomes 0.
        binding.toolbar.doOnApplyWindowInsets { view, insets ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            val statusBar = "status_bar_height"
            val resourceId = requireContext().resources.getIdentifier(statusBar, "dimen", "android")
            params.topMargin = if (resourceId > 0) {
                val height = resources.getDimensionPixelSize(resourceId)
                height
            } else {
                0
            }
            insets
        }

        binding.toolbar.setNavigationIcon(DrawableHelper.getTintedDrawable(
            requireContext(), R.drawable.osnova_theme_ic_nav_back, R.color.osnova_theme_skins_ButtonPrimaryDefault
        ))

        binding.toolbar.setNavigationIconClickListener {
            navigateBack()
        }
        binding.toolbar.setTitleRes(R.string.more_details)

        binding.toolbarSearch.setVisibility(View.GONE)

        // Initialize RecyclerView
        binding.list.adapter = adapter
        binding.list.setItemAnimator(null)
        binding.list.layoutManager = CustomLayoutManager(requireContext())
        binding.list.setActivity(requireActivity())
        binding.list.addItemDecoration(AppItemDecoration(requireContext()))
        // The same toolbar listener is queried in onBackPressed and reattached in onResume.
        binding.list.addOnScrollListener(binding.toolbar.listener)

        // Initialize swipe refresh
        binding.refresh.isEnabled = false

        // This is the first access to model, so the factory above runs here, after injection has
        // set factory.
        bindViewModel(model)
        model.items.observe(
            viewLifecycleOwner,
            { adapter.submitList(it, true) }
        )
        model.networkState.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                SubsiteInfoModel.NetworkState.Status.RUNNING -> {
                    binding.stateViewContainer.showLoading()
                }
                SubsiteInfoModel.NetworkState.Status.FAILED -> {
                    // When the failed state carries no text, a default error string is shown, and
                    // retrying calls loadSubsite again.
                    binding.stateViewContainer.showError(state.text ?: R.string.error_loading_wrong) {
                        model.loadSubsite()
                    }
                }
                SubsiteInfoModel.NetworkState.Status.SUCCESS -> {
                    binding.stateViewContainer.showContent()
                }
                else -> {
                    // Do nothing
                }
            }
        }
        // Each EventObserver handles an event once. The subscribers screen turns the search filter
        // off, while the subscriptions screen keeps the default.
        model.subscribersEvent.observe(viewLifecycleOwner, EventObserver {
            showFragment(
                SubsitesByTagFragment.newInstance(
                    subsiteId, R.string.subscribers, RepoTags.subsiteSubscribers(subsiteId), 2,
                    isSearchFilterEnabled = false
                )
            )
        })
        model.subscriptionsEvent.observe(viewLifecycleOwner, EventObserver {
            val subsiteFragment = SubsitesByTagFragment.newInstance(
                subsiteId, R.string.title_subs, RepoTags.subsiteSubscriptions(subsiteId), 1
            )

            showFragment(subsiteFragment)
        })

        // The event carries the current description, which prefills the edit dialog.
        model.messageEvent.observe(viewLifecycleOwner, EventObserver { description ->
            showDescriptionEditDialog(subsiteId, description)
        })

        model.openLinkEvent.observe(viewLifecycleOwner, EventObserver { link ->
            openLink(requireContext(), link, LinkAction.NORMAL)
        })

        model.hashtagEvent.observe(viewLifecycleOwner, EventObserver { (hashtag, linkType) ->
            showHashtagDialog(hashtag, linkType) { model.muteHashtag(it) }
        })

        // This runs on every view creation, after all observers are registered.
        model.loadSubsite()
    }

    /**
     * OK sends the id and the edited text to model.editDescription. Cancel only closes the dialog,
     * and either way the keyboard is hidden on dismiss.
     */
    private fun showDescriptionEditDialog(id: Int, text: String) {
        val view = View.inflate(requireContext(), R.layout.dialog_edit_description, null)
        val textInputLayout = view.findViewById<TextInputLayout>(R.id.textInputLayout)
        textInputLayout.hint = getString(R.string.subsite_info_text)
        val editText = view.findViewById<TextInputEditText>(R.id.linkEditText)
        editText.setText(text)
        val dialog = MaterialAlertDialogBuilder(
            requireContext(), R.style.osnova_theme_MaterialDialog
        ).apply {
            setTitle(R.string.section_summary)
            setView(view)
            setNegativeButton(R.string.action_cancel, null)
            setPositiveButton(R.string.action_ok) { dialog, which ->
                val newText = editText.text.toString()
                model.editDescription(id, newText)
                dialog.dismiss()
            }
            // The local view shadows the fragment's view, so the fragment's root view is named
            // explicitly to get its window token.
            setOnDismissListener {
                val inputManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputManager?.hideSoftInputFromWindow(this@SubsiteInfoFragment.view?.windowToken, 0)
            }
        }
        dialog.show()
        editText.requestFocus()
        // launchWhenStarted suspends while the view lifecycle is not started and is cancelled when
        // the view is destroyed. The keyboard is requested 150 ms after the dialog is shown.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            delay(150)
            editText?.showKeyboard()
        }
    }

    /**
     * Everything here uses binding, so _binding is cleared only at the end.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val view = binding.toolbarSearch
        view.hideKeyboard()
        adapter.stopScrolling()
        // This detaches the long-lived adapter from the destroyed RecyclerView.
        binding.list.adapter = null
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // This pairs with attachVisibleHolders in onResume.
        adapter.detachVisibleHolders()
    }

    override fun onResume() {
        super.onResume()
        adapter.attachVisibleHolders()
        // The toolbar listener is attached again on each resume.
        binding.toolbar.listener.attach()
    }
}
