/*
 * Hosts one tab's stack of screens inside R.id.container: a root fragment supplied by
 * rootFragmentSelector is installed first, and later screens are stacked on top through
 * showFragment, with fragmentNames following the child back stack. Intent data from deep links,
 * shortcuts and push taps goes through handleIntentData, which routes each action to a fragment or
 * a nav-graph destination. If that data arrives before the view exists, it is held in
 * pendingIntentData and replayed from onViewCreated. Back presses pop the child stack, and once
 * the stack is empty they try to install the root fragment again.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.entries.EntryKey
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment
import ru.galnelio.osnova.notifications.PushBundle
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.usecase.notification.NotificationsReadUseCase
import ru.galnelio.osnova.util.deeplinks.IntentData
import ru.galnelio.osnova.util.helper.AnalyticsHelper
import ru.galnelio.osnova.view.activity.AppLinksActivity
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.fragment.PreferencesFragment

@AndroidEntryPoint(BaseFragment::class)
class SingleRootFragment : Hilt_SingleRootFragment(R.layout.fragment_bottomnavbar) {

    /**
     * Supplies the fragment that refreshRootFragment installs as the root; returning null leaves
     * the container as it is.
     */
    interface RootFragmentSelector {
        fun getRootFragment(): Fragment?
    }

    @Inject lateinit var configuration: OsnovaConfiguration
    @Inject lateinit var notificationsReadUseCase: NotificationsReadUseCase

    /**
     * Simple class names kept in step with the child back stack: the root's name sits at index 0,
     * each back-stacked showFragment appends one, and each back pop removes the last.
     */
    private val fragmentNames = ArrayList<String>(2)
    /**
     * Intent data that arrived while the view was null, kept until onViewCreated replays it.
     */
    private var pendingIntentData: IntentData? = null
    /**
     * While this is null, refreshRootFragment returns false and installs nothing.
     */
    var rootFragmentSelector: RootFragmentSelector? = null

    override val stackNames: List<String>
        get() = fragmentNames

    override val isBackStackEmpty: Boolean
        get() = childFragmentManager.backStackEntryCount == 0

    /**
     * Returns true when the press was consumed. With an empty stack, the result is whatever
     * refreshRootFragment returns, so it is false when the same root is already shown.
     */
    override fun handleBackPress(): Boolean {
        return if (isBackStackEmpty) {
            refreshRootFragment()
        } else {
            // The name is removed before the pop so fragmentNames stays one-to-one with the
            // entries still on the stack.
            fragmentNames.removeLast()
            childFragmentManager.popBackStack()
            true
        }
    }

    /**
     * Defers to the base handling only when handleBackPress declined the press.
     */
    override fun isBackHandled(): Boolean {
        return if (!handleBackPress()) {
            super.isBackHandled()
        } else {
            true
        }
    }

    /**
     * Passes the call on to whichever fragment currently fills the container; nothing happens when
     * the container is empty.
     */
    override fun forwardOnChild() {
        val fragment = childFragmentManager.findFragmentById(R.id.container) as BaseFragment?
        fragment?.forwardOnChild()
    }

    /**
     * Reports false when the container holds no fragment.
     */
    override fun canChildScroll(): Boolean {
        return (childFragmentManager.findFragmentById(R.id.container) as BaseFragment?)?.canChildScroll() ?: false
    }

    fun handleIntentData(intentData: IntentData?) {
        if (intentData == null) return

        // showFragment and findNavController need a created view, so the data is deferred instead
        // of dispatched.
        if (view == null) {
            pendingIntentData = intentData
            return
        }

        // An action matching no branch is ignored, but pendingIntentData is still cleared below.
        when (val action = intentData.action) {
            Intent.ACTION_MAIN -> handlePushIntent(intentData.extras)
            IntentData.actionFavorites, "ru.galnelio.osnova.appshortcuts.FAVORITES" -> showFragment(ProfileFavoritesTabsFragment())
            IntentData.actionSubsiteMe -> {
                // A logged-in user without a subsite id gets no navigation at all; only a
                // logged-out user is sent to the auth screen.
                if (Auth.instance.isLoggedIn()) Auth.instance.getSubsite()?.id?.let { findNavController().navigate(GraphsDirections.toSubsite(it)) }
                else showFragment(AuthFragment.newInstanceNoSocial(true))
            }
            IntentData.actionSubsite -> {
                // A missing subsite id yields null, and no navigation happens.
                IntentData.getSubsiteId(intentData.extras)?.toInt()?.let { findNavController().navigate(GraphsDirections.toSubsite(it)) }
            }
            IntentData.actionMessenger -> {
                IntentData.getMessengerChannelId(intentData.extras)?.let { findNavController().navigate(GraphsDirections.toMessengerChat(it)) }
            }
            // The entry key is built with an empty second argument; the type is passed as its
            // ordinal and the comment id is converted to Long.
            IntentData.actionEntry -> IntentData.deliverEntry(intentData.extras) { id, type, comment ->
                id?.let { showFragment(EntryFragment.newInstance(EntryKey(it, ""), null, type?.ordinal, comment?.toLong())) }
            }
            IntentData.actionVacancies -> showFragment(JobsFragment())
            IntentData.actionEvents -> showFragment(EventsFragment())
            IntentData.actionPlus -> {
                // When Plus is limited, only Plus users get the screen and other users get
                // nothing; otherwise everyone gets it.
                if (configuration.isPlusLimited()) {
                    if (Auth.instance.isPlus())
                        showFragment(PlusFragment.newInstance())
                } else {
                    showFragment(PlusFragment.newInstance())
                }
            }
            IntentData.actionRating -> showFragment(RatingTabsFragment())
            IntentData.actionSubscriptions -> {
                if (Auth.instance.isLoggedIn()) {
                    Auth.instance.getSubsite()?.id?.let { id -> showFragment(SubsitesByTagFragment.newInstance(id, R.string.title_subs, RepoTags.subsiteSubscriptions(id), 1)) }
                } else {
                    showFragment(AuthFragment.newInstanceNoSocial(true))
                }
            }
            IntentData.actionSearch -> {
                IntentData.getSearchQuery(intentData.extras)?.let {
                    // A query such as "#android" goes to hashtag search through the nav graph,
                    // while "kotlin" opens the plain search screen.
                    if (!it.startsWith("#"))
                        showFragment(SearchFragment.newInstance(R.string.search, it))
                    else
                        findNavController().navigate(GraphsDirections.toSearchHashtag(it))
                }
            }
            IntentData.actionSettings -> showFragment(PreferencesFragment())
        }

        // Cleared after dispatch so a later onViewCreated does not replay the same data.
        pendingIntentData = null
    }

    /**
     * Works only with a selector and an empty child back stack. The tag "RootFragment-" plus the
     * canonical class name lets a repeat call for the same root class return false without a
     * transaction, unless force is true.
     */
    fun refreshRootFragment(force: Boolean = false): Boolean {
        if (rootFragmentSelector == null || !isBackStackEmpty) {
            return false
        }

        val newFragment = rootFragmentSelector?.getRootFragment()
        val newFragmentClass = newFragment?.javaClass?.canonicalName
        val newTag = "RootFragment-$newFragmentClass"

        // The current root is found through the primary navigation fragment set below, and its tag
        // is compared with newTag.
        val currentFragment = childFragmentManager.primaryNavigationFragment
        val currentFragmentTag = currentFragment?.tag

        // Pending data is dropped here only once the view exists; before that onViewCreated
        // replays it.
        if (pendingIntentData != null && view != null) {
            pendingIntentData = null
        }

        // Returns false when the selector gives no fragment, or when a root with the same tag is
        // shown and force is false.
        if (newFragment == null
            || (currentFragment != null && !force && newTag == currentFragmentTag)) {
            return false
        }

        val transaction = childFragmentManager.beginTransaction()
        // Resets the names so that only the new root is listed.
        fragmentNames.clear()
        fragmentNames.add(newFragment.javaClass.simpleName)
        transaction.replace(R.id.container, newFragment, newTag)
        transaction.setPrimaryNavigationFragment(newFragment)
        // This commit is asynchronous, unlike showFragment, which runs pending transactions
        // straight away.
        transaction.commit()
        return true
    }

    /**
     * With replace the container's content is swapped, and otherwise the fragment is added on top.
     * The fragment tag defaults to the canonical class name, but the back stack entry is named
     * with the tag exactly as passed, which can be null.
     */
    override fun showFragment(
        fragment: BaseFragment,
        tag: String?,
        replace: Boolean,
        addToBackStack: Boolean
    ) {
        if (replace) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, tag ?: fragment.javaClass.canonicalName)
            if (addToBackStack) {
                fragmentNames.add(fragment.javaClass.simpleName)
                transaction.addToBackStack(tag)
            }
            transaction.commit()
            // Runs the commit at once, so the fragment is attached before the method returns.
            childFragmentManager.executePendingTransactions()
        } else {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.container, fragment, tag ?: fragment.javaClass.canonicalName)
            if (addToBackStack) {
                fragmentNames.add(fragment.javaClass.simpleName)
                transaction.addToBackStack(tag)
            }
            transaction.commit()
            childFragmentManager.executePendingTransactions()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Installs the root as soon as the fragment is attached, before any view exists.
        refreshRootFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replays any intent data that handleIntentData deferred while the view was null.
        handleIntentData(pendingIntentData)
    }

    private fun handlePushIntent(bundle: Bundle?) {
        // Only bundles carrying the "google.sent_time" key are treated as push payloads; any other
        // bundle returns without a toast.
        if (bundle == null || !bundle.containsKey("google.sent_time")) {
            return
        }

        val pushBundle = PushBundle(bundle)
        // The cases are checked in order: comment plus entry, then entry alone, then a messenger
        // message of type 128 with a message id. Each one logs an event, marks the notification
        // read when an id is present, opens the target and returns.
        if (pushBundle.isValid()) {
            if (pushBundle.commentId != null && pushBundle.entryId != null) {
                AnalyticsHelper.logEvent("push_article_comments_lick")
                pushBundle.notificationId?.let { notifyPushIsOpened(it) }
                AppLinksActivity.openEntryComment(requireContext(), pushBundle.entryId, pushBundle.commentId)
                return
            } else if (pushBundle.entryId != null) {
                AnalyticsHelper.logEvent("push_article_click")
                pushBundle.notificationId?.let { notifyPushIsOpened(it) }
                AppLinksActivity.openEntry(requireContext(), pushBundle.entryId)
                return
            } else if (pushBundle.messageType == 128 && pushBundle.messageId != null) {
                AnalyticsHelper.logEvent("push_messenger_chat_click")
                pushBundle.notificationId?.let { notifyPushIsOpened(it) }
                AppLinksActivity.openChannel(requireContext(), pushBundle.messageId)
                return
            }
        }

        // Reached when the payload is invalid or matches none of the three cases.
        toast(R.string.error_push_data)
    }

    private fun notifyPushIsOpened(pushId: String) {
        // Runs in the view's lifecycle scope, so the request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // A numeric id such as "123" becomes 123L and is sent; a non-numeric id gives null,
            // and nothing is sent.
            pushId.toLongOrNull()?.let { notificationsReadUseCase.executeCatching(NotificationsReadUseCase.Action.ReadById(it)) }
        }
    }
}
