/*
 * Shows a list of ActionTextListItem rows in a bottom sheet. Callers queue rows with addItem and
 * then call show, which hands the list to a lazily created ListAdapter before the fragment is
 * shown. When the view is created, the RecyclerView gets that adapter and padding given in dp. The
 * fragment also registers a callback on the sheet's BottomSheetBehavior that dismisses it once the
 * sheet is hidden, and unregisters it in onDestroyView. On show the dialog is expanded at once.
 */
package ru.galnelio.osnova.view.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.BaseBSDF
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.ktx.applyLightWindowBackground
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager
import timber.log.Timber

class OsnovaBottomSheetDialogFragment(
    private val paddingTop: Float = 8f,
    private val paddingBottom: Float = 8f
) : BaseBSDF() {

    /**
     * Set in onViewCreated so onDestroyView can remove the callback. It stays null when the root
     * view's layout params are not CoordinatorLayout params or carry no BottomSheetBehavior.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Created on first access, whether that is show or onViewCreated, and the same instance is
     * used afterwards.
     */
    val adapterLazy: Lazy<ListAdapter> = lazy { ListAdapter() }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // A sheet dragged or set to hidden ends the fragment, instead of leaving an invisible
            // sheet on screen.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }

    /**
     * Filled by addItem and passed to the adapter in show.
     */
    val items = ArrayList<ActionTextListItem>()

    fun addItem(item: ActionTextListItem) {
        items += item
    }

    /** Empties the sheet, so a reused sheet can be filled again. */
    fun clearItems() {
        items.clear()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Opens fully instead of at the behavior's collapsed height. The as? cast skips this when
        // the dialog is not a BottomSheetDialog.
        dialog.setOnShowListener {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        dialog.applyLightWindowBackground()
        dialog.cancel()
        isCancelable = true

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_dialog_action, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top and bottom padding come from the constructor in dp, 8 by default. They are converted
        // by dpToPxFloat and truncated to whole pixels by toInt, while left and right stay 0.
        val list = view.findViewById<RecyclerView>(android.R.id.list).apply {
            adapter = adapterLazy.value
            layoutManager = CustomLinearLayoutManager(RecyclerView.VERTICAL, false)
            setPadding(
                0f.dpToPxFloat(requireContext()).toInt(),
                this@OsnovaBottomSheetDialogFragment.paddingTop.dpToPxFloat(requireContext()).toInt(),
                0f.dpToPxFloat(requireContext()).toInt(),
                this@OsnovaBottomSheetDialogFragment.paddingBottom.dpToPxFloat(requireContext()).toInt()
            )
        }

        // Runs after show has already passed items to the adapter, so the next round of addItem
        // calls starts from an empty list.
        items.clear()
        (view.layoutParams as? CoordinatorLayout.LayoutParams)
            ?.let { params ->
                val behavior = params.behavior as? BottomSheetBehavior<*>
                bottomSheetBehavior = behavior
                behavior?.addBottomSheetCallback(bottomSheetCallback)
            }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Must come before super.show, because the view and its RecyclerView are created only
        // after the fragment is shown.
        adapterLazy.value.setItems(items)
        // Any exception from super.show is logged through Timber and not rethrown. The caller gets
        // no error and no sheet appears.
        try {
            super.show(manager, tag)
        } catch (error: Exception) {
            Timber.e(error)
        }
    }
}
