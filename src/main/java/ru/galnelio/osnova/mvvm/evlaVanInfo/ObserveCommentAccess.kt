package ru.galnelio.osnova.mvvm.evlaVanInfo

context(EvlaVanInfoFragment)
suspend fun observeCommentAccess() {
    viewModel.commentAccessFlow.collect {
        // Each emitted value carries its own string resource for the description.
        binding.commentAccessDescription.setText(getString(it.stringRes))
    }
}
