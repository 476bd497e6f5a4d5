package ru.galnelio.feature_editor_ui.mvvm.model

/**
 * An error the editor shows in a dialog; the size errors carry the allowed size in megabytes.
 */
sealed interface ErrorType {
    data class TooBigImageSize(val size: Int) : ErrorType
    data class TooBigVideoSize(val size: Int) : ErrorType
    data class TooBigAudioSize(val size: Int) : ErrorType
    data object ProLimitationsExceed : ErrorType
    data object ImpossibleMedia : ErrorType
    data object Undefined : ErrorType
    data object GetPost : ErrorType
    data object GetOriginalPost : ErrorType
    data object UserBanned : ErrorType
    data object IncorrectSaving : ErrorType
    data object None : ErrorType
}
