package ru.galnelio.osnova.view.fragment

import android.content.DialogInterface
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.view.activity.GalleryActivity
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.galnelio.osnova.view.widget.OsnovaTextView

/**
 * Base of the app's screens. Back presses, scroll requests and new screens go from a host such as
 * SingleRootFragment to its current child, and new screens from a child up to its parent.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /** The options sheet of the screen, kept to be reused. */
    var bottomSheet: OsnovaBottomSheetDialogFragment? = null

    /** Names of the screens this fragment has pushed, oldest first. */
    open val stackNames: List<String>
        get() = emptyList()

    open val isBackStackEmpty: Boolean
        get() = true

    /** Returns true when the press was used here. */
    open fun onBackPressed(): Boolean = false

    open fun handleBackPress(): Boolean = false

    open fun isBackHandled(): Boolean = onBackPressed()

    open fun forwardOnChild() {}

    open fun canChildScroll(): Boolean = false

    open fun scrollToTop(): Boolean = false

    open fun showState(state: BaseViewModel.State, data: Any?) {}

    /** Goes back as the system back does: the activity hands it to the screen that holds the stack. */
    fun navigateBack() = requireActivity().onBackPressedDispatcher.onBackPressed()

    /** Shows the model's errors (a text or a string resource id) as toasts while the view lives. */
    fun bindViewModel(model: BaseViewModel) {
        model.errorEvent().observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let { toast(it) } }
    }

    /** Hands the screen to the parent that holds the stack; without one it is dropped. */
    open fun showFragment(
        fragment: BaseFragment,
        tag: String? = null,
        replace: Boolean = true,
        addToBackStack: Boolean = true
    ) {
        (parentFragment as? BaseFragment)?.showFragment(fragment, tag, replace, addToBackStack)
    }

    /** Keys the screen's view model when the screen was added without a fragment tag. */
    val viewModelTag: String
        get() = "${javaClass.name}-${hashCode()}"

    /**
     * Shows [message] (a text or a string resource id) under [title] at the bottom of the screen.
     * A closable one, or a failure ([type] -1), stays until closed; others go by themselves.
     */
    fun showNotification(title: String? = null, message: Any, isClosable: Boolean = false, type: Int = 0) {
        val root = view ?: return
        val text = if (message is Int) getString(message) else message.toString()
        val stays = isClosable || type == -1
        Snackbar.make(root, listOfNotNull(title, text).joinToString("\n"), if (stays) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
            .apply { if (stays) setAction(R.string.action_close) { dismiss() } }
            .show()
    }

    fun openMedia(item: GalleryActivity.GalleryItem) = GalleryActivity.start(requireContext(), item)

    /** The report dialog: a reason out of report_names, its index kept in [chosen] for [onDone]. */
    fun showReportDialog(chosen: Ref.IntRef, onDone: DialogInterface.OnClickListener) {
        MaterialAlertDialogBuilder(requireContext(), R.style.osnova_theme_MaterialDialog_Report)
            .setTitle(R.string.action_report)
            .setNegativeButton(R.string.action_do_cancel, null)
            .setSingleChoiceItems(R.array.report_names, chosen.element) { _, which -> chosen.element = which }
            .setPositiveButton(R.string.action_done, onDone)
            .show()
    }

    /** Asks for a reason out of report_names and hands on its report_values entry. */
    fun showReportDialog(onReport: (Int) -> Unit) {
        val chosen = Ref.IntRef()
        showReportDialog(chosen) { _, _ -> onReport(resources.getIntArray(R.array.report_values)[chosen.element]) }
    }

    /** A link of a text: a hashtag can be copied or ignored (handed to [onMute]); another link opens. */
    fun showHashtagDialog(hashtag: String, linkType: OsnovaTextView.LinkType, onMute: (String) -> Unit) {
        if (linkType != OsnovaTextView.LinkType.Hashtag) {
            val link = if (linkType == OsnovaTextView.LinkType.Email) "mailto:$hashtag" else hashtag
            openLink(requireContext(), link, LinkAction.NORMAL)
            return
        }
        MaterialAlertDialogBuilder(requireContext(), R.style.osnova_theme_MaterialDialog)
            .setTitle(hashtag)
            .setNegativeButton(R.string.action_do_cancel, null)
            .setNeutralButton(R.string.action_copy) { _, _ ->
                if (ShareHelper.copyPlainText(requireContext(), hashtag)) toast(R.string.message_hashtag_copied)
            }
            .setPositiveButton(R.string.action_ignore_hashtag) { _, _ -> onMute(hashtag) }
            .show()
    }

    /** Asks for the reason a post is unpublished; an empty one sends nothing. */
    fun showUnpublishDialog(onUnpublish: (String) -> Unit) {
        val reason = EditText(requireContext())
        MaterialAlertDialogBuilder(requireContext(), R.style.osnova_theme_MaterialDialog)
            .setTitle(R.string.moderation_unpublish)
            .setView(reason)
            .setNegativeButton(R.string.action_do_cancel, null)
            .setPositiveButton(R.string.action_done) { _, _ -> reason.text.toString().trim().takeIf { it.isNotEmpty() }?.let(onUnpublish) }
            .show()
    }

    /** Asks for the days of a ban (0 for ever) and a comment. */
    fun showBanDialog(onBan: (Int, String) -> Unit) {
        val days = EditText(requireContext()).apply { inputType = InputType.TYPE_CLASS_NUMBER }
        val comment = EditText(requireContext())
        val fields = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(days)
            addView(comment)
        }
        MaterialAlertDialogBuilder(requireContext(), R.style.osnova_theme_MaterialDialog)
            .setTitle(R.string.moderation_ban_in_subsite)
            .setView(fields)
            .setNegativeButton(R.string.action_do_cancel, null)
            .setPositiveButton(R.string.action_done) { _, _ -> onBan(days.text.toString().toIntOrNull() ?: 0, comment.text.toString().trim()) }
            .show()
    }
}
