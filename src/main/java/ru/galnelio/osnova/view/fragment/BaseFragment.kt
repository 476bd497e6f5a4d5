package ru.galnelio.osnova.view.fragment

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment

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
}
