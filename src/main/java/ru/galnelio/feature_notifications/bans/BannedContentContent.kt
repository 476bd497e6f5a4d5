package ru.galnelio.feature_notifications.bans

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.findNavController
import ru.galnelio.core_theme.AppMaterialTheme
import ru.galnelio.feature_notifications.bans.model.BannedContentParam

/** The fragment's content: the screen in the app theme, its view model made for [param]; back navigates up. */
@Composable
fun BannedContentContent(param: BannedContentParam) {
    val view = LocalView.current
    AppMaterialTheme {
        val viewModel = hiltViewModel<BannedContentViewModel, BannedContentViewModel.Factory> { it.create(param) }
        BannedContentScreen(viewModel) { view.findNavController().navigateUp() }
    }
}
