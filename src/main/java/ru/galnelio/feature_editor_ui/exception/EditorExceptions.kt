package ru.galnelio.feature_editor_ui.exception

/** A delegate was used before its init call. */
class EditorBlocksDelegateException(message: String) : IllegalStateException(message)

class TextStylingException(message: String) : IllegalArgumentException(message)

/** Saving was cancelled on purpose (a newer save replaced it); not an error to show. */
class PostUpdateManualCancelException : Exception()

class InitPostGetInfoException(cause: Throwable) : Exception(cause)

class InitPostGetOriginalPostException(cause: Throwable) : Exception(cause)

class InitPostUserBannedException(cause: Throwable) : Exception(cause)
