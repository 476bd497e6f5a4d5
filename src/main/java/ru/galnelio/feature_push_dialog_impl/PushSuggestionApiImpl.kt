/*
 * Decides on an injected coroutine scope whether the push suggestion dialog should appear and
 * shows it when it should. The check comes from CheckNeedShowPushSuggestionUseCase. Only a Success
 * holding true leads to a new PushSuggestionFragment, which gets the suggestion type under the
 * "type" argument. A Failure or a false result shows nothing.
 */
package ru.galnelio.feature_push_dialog_impl

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.galnelio.feature_push_dialog.PushSuggestionApi
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_push_dialog_impl.mvvm.PushSuggestionFragment
import ru.galnelio.feature_push_dialog_impl.usecase.CheckNeedShowPushSuggestionUseCase
import ru.galnelio.osnova.Either

class PushSuggestionApiImpl @Inject constructor(
    private val coroutineScope: CoroutineScope,
    private val checkNeedShowPushSuggestionUseCase: CheckNeedShowPushSuggestionUseCase
) : PushSuggestionApi {

    /**
     * The fragment's canonical class name is used as the tag passed to show.
     */
    private val fragmentClassName = PushSuggestionFragment::class.java.canonicalName

    override fun showDialogIfNeeded(
        manager: FragmentManager,
        suggestionType: PushSuggestionType
    ) {
        coroutineScope.launch {
            val needShowResult = checkNeedShowPushSuggestionUseCase.executeCatching(suggestionType)

            try {
                when (needShowResult) {
                    is Either.Success -> {
                        val needShow = needShowResult.value
                        // Comparing with true means only an exact true shows the dialog.
                        if (needShow == true) {
                            PushSuggestionFragment().apply {
                                arguments = bundleOf("type" to suggestionType)
                            }.show(manager, fragmentClassName)
                        }
                    }
                    is Either.Failure -> Unit
                }
            } catch (e: Exception) {
                Either.Failure(e)
            }
        }
    }
}
