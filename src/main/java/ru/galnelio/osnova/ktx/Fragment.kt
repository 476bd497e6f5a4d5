/*
 * Fragment extensions for back navigation, a link action menu, toasts, view models and
 * lifecycle-bound coroutines. handleBackPress routes back presses to goBack. At a root entry
 * goBack switches the bottom-nav tab; elsewhere it pops the nav back stack. showLinkMenu builds a
 * bottom sheet whose open action goes through openLink with LinkAction.NORMAL, so links leave the
 * app instead of opening in a custom tab.
 */
package ru.galnelio.osnova.ktx

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.widget.navigation.findBottomNavBarNavigation
import ru.galnelio.osnova.view.widget.navigation.isRootController
import ru.galnelio.osnova.view.widget.navigation.isRootEntry
import ru.galnelio.osnova.view.widget.notification.ToastBottomMargin

fun Fragment.addBackPressedCallback(action: () -> Unit) {
    // Passing the fragment as LifecycleOwner keeps the callback active only while the fragment is
    // started and removes it on destroy. It also runs before callbacks added earlier.
    requireActivity().onBackPressedDispatcher.addCallback(this) {
        action()
    }
}

fun Fragment.handleBackPress() {
    requireActivity().onBackPressedDispatcher.addCallback(this) {
        goBack()
    }
}

/**
 * At the root entry of the root controller this selects a bottom-nav tab; otherwise the activity
 * finishes when popBackStack() returns false.
 */
fun Fragment.goBack() {
    val navController = findNavController()

    fun popBackStack() {
        try {
            // The root entry of the root controller has nothing to pop, so back selects the tab
            // whose id is the current destination's parent graph. If no bottom-nav is found,
            // nothing happens.
            if (navController.isRootController() && navController.isRootEntry(navController.currentBackStackEntry)) {
                findBottomNavBarNavigation()?.let {
                    val backStackEntry = navController.currentBackStackEntry!!

                    it.selectTabById(backStackEntry.destination.parent!!.id, null)
                }
            } else if (!navController.popBackStack()) {
                // false means nothing could be popped, so finishing the activity is the remaining
                // way back.
                activity?.finish()
            }
        } catch (ignored: IllegalStateException) {
        }
    }

    popBackStack()
}

fun Fragment.showLinkMenu(link: Hyperlink) {
    // Empty urls and in-page anchors get no menu.
    if (link.url.isEmpty()) {
        return
    }

    if (link is Hyperlink.Anchor) {
        return
    } else {
        val menu = OsnovaBottomSheetDialogFragment()

        // Email gets the write-mail label and Hashtag the show-entries label; Mention and WebUrl
        // get open.
        val actionString = when (link) {
            is Hyperlink.Email -> R.string.action_write_mail
            is Hyperlink.Hashtag -> R.string.action_show_entries
            else -> R.string.action_open
        }

        // A hashtag is titled by its hashtag text; every other kind is titled by its url.
        val header = when (link) {
            is Hyperlink.Anchor,
            is Hyperlink.Email,
            is Hyperlink.Mention,
            is Hyperlink.WebUrl -> link.url
            is Hyperlink.Hashtag -> link.hashtag
        }

        // The header item has no onClick and uses the secondary text colour, so it reads as a
        // title.
        menu.addItem(
            ActionTextListItem(
                data = ActionTextListItem.Data(
                    text = header,
                    textColorRes = R.color.osnova_theme_skins_TextSecondaryDefault
                )
            )
        )

        // openLink with NORMAL goes straight to openExternalLink, whatever the stored custom-tab
        // preference.
        menu.addItem(
            ActionTextListItem(
                data = ActionTextListItem.Data(
                    textRes = actionString,
                    onClick = {
                        openLink(requireContext(), link.url, LinkAction.NORMAL)
                        menu.dismiss()
                    }
                )
            )
        )

        // The clip's label and its text are both the url.
        menu.addItem(
            ActionTextListItem(
                data = ActionTextListItem.Data(
                    textRes = R.string.action_copy,
                    onClick = {
                        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(link.url, link.url))
                        menu.dismiss()
                    }
                )
            )
        )

        // Shares the url as plain text through a chooser without a title.
        menu.addItem(
            ActionTextListItem(
                data = ActionTextListItem.Data(
                    textRes = R.string.action_share,
                    onClick = {
                        val shareIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, link.url)
                        }
                        startActivity(Intent.createChooser(shareIntent, null))
                        menu.dismiss()
                    }
                )
            )
        )

        val fm = parentFragmentManager
        // The tag joins the menu's tag with this fragment's canonical class name, so sheets from
        // different fragment classes get distinct tags.
        menu.show(fm, "${menu.tag}${this::class.java.canonicalName}")
    }
}

/**
 * Does nothing when the activity is missing or isn't an OsnovaActivity; 0 is passed through as the
 * second argument unchanged.
 */
fun Fragment.showToast(
    message: String?,
    bottomMargin: ToastBottomMargin = ToastBottomMargin.WithBottomMenu.instance
) {
    (activity as? OsnovaActivity)?.showToast(message, 0, bottomMargin)
}

/** A view model made by [create] (an assisted factory's call), kept in this fragment's store. */
@Suppress("UNCHECKED_CAST")
inline fun <reified VM : ViewModel> Fragment.assistedViewModels(noinline create: () -> VM) = viewModels<VM> {
    // The factory ignores modelClass and returns whatever create builds, cast to T. viewModels
    // calls it only when the fragment's store holds no VM yet.
    object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
    }
}

/** Runs [block] while the view is at least started; it is cancelled on stop and restarted. */
fun Fragment.repeatOnViewLifecycle(block: suspend CoroutineScope.() -> Unit) {
    // The outer launch runs in the view's lifecycleScope, so the repeating stops for good when the
    // view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
}
