/*
 * Binds each emitted cover to the cover view and switches the edit label and its start icon
 * between edit and add forms by whether the cover has a URL.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import ru.artrobot.siliconrus.R

internal suspend fun EvlaVanInfoFragment.observeCoverData() {
    viewModel.nonNullCoverData.collect {
        binding.coverView.bind(it)
        binding.editCoverTextView.setText(if (it.url != null) R.string.edit_subsite_edit_cover else R.string.edit_subsite_add_cover)
        // Only the start drawable is set, and the zeros leave top, end and bottom without a
        // drawable.
        binding.editCoverTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (it.url != null) R.drawable.osnova_theme_ic_pen else R.drawable.ic_image_outline_16,
            0,
            0,
            0
        )
    }
}
