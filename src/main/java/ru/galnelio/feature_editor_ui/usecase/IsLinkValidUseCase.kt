package ru.galnelio.feature_editor_ui.usecase

import javax.inject.Inject

/**
 * Carries the injected link pattern and has no body of its own.
 */
class IsLinkValidUseCase @Inject constructor(
    val linkRegex: Regex
) {
    /** Whether the whole text is one link. */
    fun execute(link: String): Boolean = linkRegex.matches(link.trim())
}
