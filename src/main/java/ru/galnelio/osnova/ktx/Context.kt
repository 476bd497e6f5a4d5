package ru.galnelio.osnova.ktx

import android.content.Context
import ru.galnelio.feature_storage_preferences_impl.SharedPreferenceStorage

/**
 * Custom tabs are used only when the stored isHintShown flag is true.
 */
fun openLink(context: Context, url: String, action: LinkAction) = openLink(
    context, url, action,
    SharedPreferenceStorage(context.applicationContext).isHintShown
)
