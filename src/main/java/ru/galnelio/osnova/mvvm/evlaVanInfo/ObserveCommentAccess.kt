/*
 * Puts the title string of each emitted comment-access value into the description view.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

internal suspend fun EvlaVanInfoFragment.observeCommentAccess() {
    viewModel.commentAccessFlow.collect {
        binding.commentAccessDescription.setText(getString(it.titleRes))
    }
}
