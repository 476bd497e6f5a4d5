/*
 * This internal class adds nothing to PushSuggestionItemProvider, so every member uses the
 * interface's default, and Dagger builds it through the @Inject constructor.
 */
package ru.galnelio.feature_push_dialog_impl.provider

import javax.inject.Inject
import ru.galnelio.feature_push_dialog.provider.PushSuggestionItemProvider

internal class PushSuggestionItemProviderImpl @Inject constructor() : PushSuggestionItemProvider
