/*
 * Shows the adult-content warning and sends four kinds of click to an optional Listener. setView
 * switches between two states. Before approval, it shows the approval summary and the age-confirm
 * button. After approval, it shows the plain summary and the layout for showing adult content.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetAdultEntryBinding

class AdultEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onAgeConfirmClick()
        fun onSettingsClick()
        fun onFeedClick()
        fun onCloseClick()
    }

    private val binding = WidgetAdultEntryBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * While this is null, every click handled in init is dropped.
     */
    var listener: Listener? = null

    init {
        binding.ageConfirmButton.setOnClickListener { listener?.onAgeConfirmClick() }
        binding.showAdultEntry.setOnClickListener { listener?.onFeedClick() }
        binding.alwaysShowAdultEntry.setOnClickListener { listener?.onSettingsClick() }
        // Clicks that land on the root outside the buttons close the view, because each button
        // handles its own clicks.
        binding.root.setOnClickListener { listener?.onCloseClick() }
    }

    /**
     * For example, setView(true) hides ageConfirmButton and shows showAdultContentLayout, and
     * setView(false) does the reverse.
     */
    fun setView(isAdultApproved: Boolean) {
        binding.apply {
            adultWarningSummary.text = resources.getString(
                if (isAdultApproved) R.string.adult_summary else R.string.adult_approve_summary
            )
            ageConfirmButton.isVisible = !isAdultApproved
            showAdultContentLayout.isVisible = isAdultApproved
        }
    }
}
