/*
 * Builds the list of complaint reasons for a dialog and submits the chosen reason for a post or
 * subsite through ComplaintUseCase. The content id and complaint type are read lazily from saved
 * state. selectedReason must be set before onReadyClicked. provideConfiguration publishes the
 * reasons on reasons. onReadyClicked runs the use case and then shows a success or error snackbar
 * and emits on sent.
 */
package ru.galnelio.osnova.mvvm.model.entry

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarIconElement
import ru.galnelio.core_common.view.snackbar.items.SnackbarTextElement
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.mvvm.fragment.entry.ComplaintDialog
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.usecase.entry.ComplaintUseCase
import ru.galnelio.osnova.util.ComplaintReasons

/**
 * showElements and postSnackbar used below come from delegating SnackbarDelegate to
 * snackbarDelegate.
 */
@HiltViewModel
class ComplaintViewModel @Inject constructor(
    private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val appScope: CoroutineScope,
    private val complaintUseCase: ComplaintUseCase,
    private val snackbarDelegate: SnackbarDelegate,
) : ViewModel(), SnackbarDelegate by snackbarDelegate {

    /**
     * UI-facing copy of the two ids from a ComplaintReasons entry.
     */
    data class ComplaintReason(
        val reasonId: Int,
        val reasonResId: Int
    )

    /**
     * With no replay, a list emitted while nothing collects is dropped, so collectors must
     * subscribe before provideConfiguration runs.
     */
    private val mutableReasons = MutableSharedFlow<List<ComplaintReason>>()
    val reasons: SharedFlow<List<ComplaintReason>> = mutableReasons

    /**
     * Emits once per onReadyClicked on both success and failure, unless an exception is thrown
     * first.
     */
    private val mutableSent = MutableSharedFlow<Unit>()
    val sent: SharedFlow<Unit> = mutableSent

    /**
     * The cast runs on first access, not at construction, and throws there if the key is absent or
     * holds another type.
     */
    val contentId: Int by lazy {
        savedStateHandle.get<Any>("contentId") as Int
    }

    val complaintType: ComplaintDialog.Type by lazy {
        savedStateHandle.get<Any>("complaintType") as ComplaintDialog.Type
    }

    /**
     * Stays SPAM until the caller assigns another entry.
     */
    var selectedReason = ComplaintReasons.SPAM

    fun provideConfiguration() {
        viewModelScope.launch {
            // The list keeps the declaration order of ComplaintReasons.entries.
            val reasons = ComplaintReasons.entries.map { reason ->
                ComplaintReason(
                    reasonId = reason.reasonId,
                    reasonResId = reason.reasonResId,
                )
            }

            mutableReasons.emit(reasons)
        }
    }

    fun onReadyClicked() {
        // Runs on appScope, so cancelling viewModelScope when the ViewModel is cleared does not
        // stop the request or its snackbar.
        appScope.launch {
            val sendParams = ComplaintUseCase.Params(
                id = contentId,
                reason = selectedReason.reasonId,
                type = when (complaintType) {
                    ComplaintDialog.Type.POST -> ComplaintUseCase.Type.POST
                    ComplaintDialog.Type.SUBSITE -> ComplaintUseCase.Type.SUBSITE
                }
            )
            val result = complaintUseCase.executeCatching(sendParams)
            // An exception while reporting success is handled as a failure
            val handled = try {
                when (result) {
                    is Either.Success -> {
                        showElements(
                            listOf(
                                SnackbarIconElement(
                                    data = SnackbarIconElement.Data.ResourceIcon(
                                        icon = R.drawable.osnova_theme_ic_flag_outline,
                                        color = ContextCompat.getColor(context, R.color.text_white_day),
                                        position = SnackbarElement.Position.LEFT,
                                        size = 20.dpToPxInt(context)
                                    )
                                ),
                                SnackbarTextElement(
                                    data = SnackbarTextElement.Data(
                                        text = Text.Resource(R.string.message_spam_notify_success),
                                        position = SnackbarElement.Position.LEFT
                                    )
                                )
                            ),
                            CustomSnackbarDuration.Short
                        )
                        mutableSent.emit(Unit)
                    }
                    is Either.Failure -> Unit
                }
                // A Failure from the use case passes through unchanged, so the error snackbar
                // below handles it.
                result
            } catch (e: Exception) {
                Either.Failure(e)
            }
            // Exceptions while reporting the failure are swallowed
            try {
                when (handled) {
                    is Either.Success -> Unit
                    is Either.Failure -> {
                        // R.string.error_wtf is passed as the fallback to the exception's snackbar
                        // conversion.
                        postSnackbar(
                            handled.exception.toSnackbarData(
                                context = context,
                                fallback = R.string.error_wtf
                            )
                        )
                        // If postSnackbar throws, this emit is skipped and sent does not fire for
                        // that failure.
                        mutableSent.emit(Unit)
                    }
                }
            } catch (e: Exception) {
                Either.Failure(e)
            }
        }
    }
}
