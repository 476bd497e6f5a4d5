/*
 * Connects a fragment to a PostActionsDelegate by turning each of the delegate's flow emissions
 * into a UI action. Share links open through openLink, and remove requests open a warning dialog
 * whose button result goes back to the delegate. Messages go to the system share sheet, and
 * telegram or summary emissions each show a Compose bottom sheet overlay. The collectors are
 * cancelled when the view drops below STARTED and are relaunched when it returns, and a separate
 * navigation result listener dismisses the delegate's warning.
 */
package ru.galnelio.osnova.delegate.postActions.ktx

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.fragment.app.Fragment
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.ktx.showComposeOverlay
import ru.galnelio.core_utils.fragment.ktx.setFragmentResultListener
import ru.galnelio.core_utils.navigation.ktx.observeNavigationResult
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramAction
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramBottomSheet
import ru.galnelio.feature_post_menus.summaryBottomSheet.PostSummaryBottomSheet
import ru.galnelio.feature_post_menus.summaryBottomSheet.PostSummaryViewModel
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.delegate.postActions.PostActionsDelegate
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.navigateToId
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.util.helper.ShareHelper

@OptIn(ExperimentalMaterial3Api::class)
fun Fragment.setupPostActionsDelegate(postActionsDelegate: PostActionsDelegate) {
    // The Boolean value is never checked, so any result posted under this key dismisses the
    // delegate's warning.
    observeNavigationResult<Boolean>("GIFT_PLUS_SUBSCRIPTION_GOT") {
        postActionsDelegate.dismissWarning()
    }

    // Using the view lifecycle rather than the fragment's ties collection to the view, so it ends
    // when the view is destroyed even if the fragment is kept.
    viewLifecycleOwner.lifecycleScope.launch {
        // run puts the delegate's flows and onWarningButton in scope without a receiver prefix.
        postActionsDelegate.run {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends indefinitely, so
                // collecting them one after another would block every flow after the first.
                launch {
                    shareLinkFlow.collect { link ->
                        openLink(requireContext(), link, LinkAction.NORMAL)
                    }
                }

                launch {
                    removePostWarningFlow.collect { data ->
                        findNavController().navigateToId(
                            R.id.warningDialog,
                            WarningDialog.createArgs(
                                R.string.remove_post_dialog_title,
                                R.string.remove_post_dialog_text,
                                R.string.remove_post_dialog_button_positive,
                                R.string.remove_post_dialog_button_negative
                            )
                        )

                        // The listener is registered after each navigation and captures that
                        // emission's data, so the chosen button is reported together with the post
                        // it belongs to.
                        setFragmentResultListener("WarningDialogRequestKey") { button: WarningDialog.Button ->
                            onWarningButton(data, button)
                        }
                    }
                }

                launch {
                    messageFlow.collect { message ->
                        ShareHelper.shareText(requireContext(), message)
                    }
                }

                launch {
                    // Each emitted state opens a new overlay whose sheet starts visible and closes
                    // through the onDismiss callback that the overlay supplies.
                    telegramStateFlow.collect { telegramState ->
                        showComposeOverlay { onDismiss ->
                            PostSourceTelegramBottomSheet(
                                sheetState = rememberModalBottomSheetState(),
                                visible = true,
                                state = telegramState,
                                onSourceClick = { postActionsDelegate.onPostSourceTelegramAction(PostSourceTelegramAction.OpenChannel(it.channel)) },
                                onDismissRequest = onDismiss
                            )
                        }
                    }
                }

                launch {
                    summaryFlow.collect { param ->
                        showComposeOverlay { onDismiss ->
                            PostSummaryBottomSheet(
                                viewModel = hiltViewModel<PostSummaryViewModel, PostSummaryViewModel.Factory> { it.create(param) },
                                sheetState = rememberModalBottomSheetState(),
                                visible = true,
                                onDismissRequest = onDismiss
                            )
                        }
                    }
                }
            }
        }
    }
}
