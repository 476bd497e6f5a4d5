/*
 * A settings row that picks one value from a list. viewInfo.list pairs display labels (first) with
 * stored strings (second), matched by index. createView works out the selected index and shows its
 * label as the summary. A click opens a single-choice dialog whose choice is written to
 * SharedPreferencesHelper under sharedPreferencesName, updates that summary and fires onChange.
 */
package ru.galnelio.osnova.view.widget.preference

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper

class PreferenceItemList(private val viewInfo: PreferenceViewInfo) : PreferenceItem<Any>(viewInfo) {
    /**
     * An index into both halves of viewInfo.list. The dialog opens with it checked, and it is
     * updated when the user picks an option.
     */
    private var selectedIndex = 0
    private var dialog: AlertDialog? = null
    /**
     * Kept from createView so the dialog's click handler can show the new label without inflating
     * the view again.
     */
    private var summaryView: MaterialTextView? = null

    private fun createDialog(context: Context) {
        val b = MaterialAlertDialogBuilder(context, viewInfo.alertDialogStyleRes)
        if (title != null) b.setTitle(title)
        // Runs after the string title is set, so when both are present the resource title wins.
        if (titleRes != 0) b.setTitle(titleRes)
        b.setNegativeButton(R.string.action_cancel) { _, _ ->
            dialog?.dismiss()
        }
        // Example: labels [Light, Dark] and values [l, d]; tapping Dark sets selectedIndex to 1,
        // stores "d" and sets the summary to Dark.
        b.setSingleChoiceItems(viewInfo.list?.first, selectedIndex) { d, i ->
            selectedIndex = i
            val value = viewInfo.list?.second?.get(selectedIndex)
            SharedPreferencesHelper.getInstance().putString(sharedPreferencesName, value)
            summaryView?.let {
                summaryView?.text = viewInfo.list?.first?.get(selectedIndex)
            }
            // onChange is called only when a stored value exists at that index, and it runs after
            // the preference is written.
            value?.let { onChange?.invoke() }
            d?.dismiss()
        }
        dialog = b.show()
    }

    override fun createView(layoutInflater: LayoutInflater): View {
        val v = layoutInflater.inflate(R.layout.widget_preference_clickable, null, false)
        v.findViewById<LinearLayoutCompat>(R.id.container).setOnClickListener {
            // A new dialog is built on each click, so it always opens checked at the current
            // selectedIndex.
            createDialog(it.context)
        }
        val title = v.findViewById<MaterialTextView>(R.id.title)
        if (titleRes != 0) title.setText(titleRes)
        else if (!this.title.isNullOrEmpty()) title.text = this.title

        // Index resets on every createView. A saved value takes priority over initial, the
        // last matching index wins, and with no match the first option is selected.
        selectedIndex = 0
        val savedValue = SharedPreferencesHelper.getInstance().getString(sharedPreferencesName)
        if (viewInfo.list != null) {
            val first = viewInfo.list?.first
            if (savedValue != null && !first.isNullOrEmpty()) {
                for (i in first.indices) {
                    // Example: labels [Light, Dark], values [l, d] and saved "d" give
                    // selectedIndex 1. The loop does not stop at the first match.
                    if (viewInfo.list?.second?.get(i) == savedValue) {
                        selectedIndex = i
                    }
                }
            }
            else if (initial != null && !first.isNullOrEmpty()) {
                for (i in first.indices) {
                    // initial is compared by its toString() form against the stored strings.
                    if (viewInfo.list?.second?.get(i) == initial?.toString()) {
                        selectedIndex = i
                    }
                }
            }
        }

        // The summary stays visible only while a list exists, and it shows the label at the index
        // chosen above.
        summaryView = v.findViewById(R.id.summary)
        if (viewInfo.list != null) {
            summaryView?.isVisible = true
            summaryView?.text = viewInfo.list?.first?.get(selectedIndex)
        } else {
            summaryView?.isGone = true
        }

        return v
    }
}
