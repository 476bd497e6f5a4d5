/*
 * Shows the profile "more" screen: a list and an account header filled from flows of
 * ProfileMoreModel, plus navigation, link opening and a bottom margin switched by the same model.
 * The view binding exists only between onCreateView and onDestroyView, and onViewCreated and
 * updateAccountInfo read it with !!, so they must run inside that span. Flow collection runs only
 * while the view lifecycle is at least STARTED and restarts on each return to it. A fragment
 * result under "donation_registration_request" reports a donation to the model and is cleared when
 * the fragment is destroyed.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.core.graphics.Insets
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_utils.fragment.ktx.clearFragmentResult
import ru.galnelio.core_utils.fragment.ktx.setFragmentResultListener
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.core_utils.view.ktx.getScreenPoint
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_avatar.provider.AvatarProvider
import ru.galnelio.feature_badges.delegate.ktx.ChangeBadgePopupData
import ru.galnelio.feature_badges.delegate.ktx.setupBadgesDelegate
import ru.galnelio.feature_toggles.Toggles
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentProfileMoreBinding
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.ktx.navigateTo
import ru.galnelio.osnova.ktx.navigateToId
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.mvvm.model.profile.ProfileMoreModel

@AndroidEntryPoint(Fragment::class)
class ProfileMoreFragment: Hilt_ProfileMoreFragment(R.layout.fragment_profile_more) {
    @Inject
    lateinit var avatarProvider: AvatarProvider

    @Inject
    lateinit var toggles: Toggles

    val viewModel: ProfileMoreModel by viewModels()

    /**
     * The adapter outlives the views: it is released in onDestroyView and attached again to the
     * new list in onViewCreated.
     */
    private val adapter: ListAdapter by lazy {
        ListAdapter()
    }

    /**
     * Set in onViewCreated from a dimension resource and used as the bottom margin while
     * insetsRequested is true.
     */
    var miniPlayerHeight = 0

    /**
     * Written by the insetsFlag collector and read by the insets listener; while false the
     * listener leaves the margin as it is.
     */
    var insetsRequested = false
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentProfileMoreBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate, so once per fragment instance rather than once per view.
        handleBackPress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentProfileMoreBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears the result under the same key that the listener in onViewCreated handles.
        clearFragmentResult("donation_registration_request")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter is released while the old view still exists, then the binding is dropped so
        // the destroyed view is no longer held.
        adapter.release()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // toInt truncates the pixel size, for example 56.7 becomes 56.
        miniPlayerHeight = resources.getDimension(R.dimen.osnova_theme_mini_player_height).toInt()

        (requireActivity() as? Main)?.getBottomNavBar()?.isVisible = true

        val b = binding!!

        // On each insets pass the bottom margin becomes miniPlayerHeight, but only once the model
        // has asked for it through insetsFlag.
        WCompatUtil.Builder(view, b.root).setLayoutParamsListener(object : WCompatUtil.OnLayoutParamsUpdate {
            override fun onUpdateLayoutParams(params: ViewGroup.MarginLayoutParams, insets: Insets, insetAnimating: Boolean, bottomInsetPosition: Int, topInsetPosition: Int) {
                if (insetsRequested) {
                    params.bottomMargin = miniPlayerHeight
                }
            }
        }).apply()


        b.list.adapter = adapter
        b.list.layoutManager = LinearLayoutManager(requireContext())

        // The toggle value is cast to Boolean, so any other type throws here; when it is false
        // both festive views are hidden.
        val isChrisMasPromoEnabled = toggles
            .getNewYearFeature()
            .value as Boolean
        b.accountInfo.avatarLottieBackground.isGone = !isChrisMasPromoEnabled
        b.animationView.isGone = !isChrisMasPromoEnabled

        // Snackbar Delegate
        val bottomNavigation = b.root.findViewById<View>(R.id.bottomNavigation)
        setupSnackbarDelegate(viewModel, b.root, bottomNavigation)

        // Badges Delegate
        setupBadgesDelegate(viewModel, b.accountInfo.subsiteBadge) {
            // The lambda measures the badge when it is called, so the popup uses its current
            // screen position and size.
            b.accountInfo.subsiteBadge.let { ChangeBadgePopupData(it.getScreenPoint(), it.width, it.height) }
        }

        // Screen Time Spent Delegate
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Account)

        // repeatOnLifecycle cancels these collectors when the view stops and launches them again
        // on start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.items.collect {
                        adapter.setItems(it)
                    }
                }

                launch {
                    viewModel.accountData.collect {
                        updateAccountInfo(it)
                    }
                }

                launch {
                    viewModel.screenData.collect {
                        // first is a destination id, converted with toInt; second is directions.
                        // If both are non-null, both navigations run in that order.
                        it.first?.let { destinationId ->
                            findNavController().navigateToId(destinationId.toInt())
                        }
                        it.second?.let { directions ->
                            findNavController().navigateTo(directions)
                        }
                    }
                }

                launch {
                    viewModel.openLinks.collect {
                        Main.openOsnovaLink(requireContext(), it, true)
                    }
                }

                launch {
                    viewModel.externalLinks.collect {
                        // If the fragment is detached, activity is null and the link is dropped.
                        activity?.let { a -> openLink(a, it, LinkAction.CHROME_CUSTOM_TABS, true) }
                    }
                }

                launch {
                    viewModel.insetsFlag.collect {
                        // The flag is stored before insets are requested, so the listener reads
                        // the new value.
                        insetsRequested = it
                        this@ProfileMoreFragment.view?.requestApplyInsets()
                    }
                }
            }
        }

        // Registered again on each new view; each result calls onDonationRegistered.
        setFragmentResultListener("donation_registration_request") { _, _ ->
            viewModel.onDonationRegistered()
        }
    }

    private fun updateAccountInfo(accountData: ProfileMoreModel.AccountData) {
        val b = binding!!.accountInfo
        val subsite = accountData.first
        val badge = accountData.second

        // With no subsite the header is hidden, and its texts and listeners stay as they were.
        b.root.isVisible = subsite != null
        subsite?.let {
            // Without a nickname the id is used, for example id 42 gives "id42".
            val nickname = it.nickname ?: "id${it.id}"

            b.titleTextView.text = it.name
            b.subtitleTextView.text = getString(R.string.subsite_nickname, nickname)
            b.subsiteBadge.isGone = badge == null
            badge?.let { b.subsiteBadge.setBadge(it, animation = true) }
            // The click passes the subsite captured by this let, not the badge.
            b.subsiteBadge.setOnClickListener { _ ->
                viewModel.openSubsiteBadges(it)
            }

            b.root.setOnClickListener { _ ->
                viewModel.openSubsite()
            }

            // Without an avatar uuid the avatar view keeps whatever it showed before.
            it.avatarUuid?.let { uuid ->
                avatarProvider
                    .createAvatarFromUrls(uuid, it.avatarType, it.isPlus)
                    .let { avatar -> b.avatarView.setAvatarAndPlayIfAvailable(avatar) }
            }
        }
    }
}
