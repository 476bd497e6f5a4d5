/*
 * Emits the current subsite's avatar URL, or null when there is none, to avatarUrl.
 */
package ru.galnelio.osnova.mvvm.preference.accountdelete

internal suspend fun PreferencesAccountDeleteModel.provideAvatar() {
    mutableAvatarUrl.emit(auth.getSubsite()?.avatarUrl)
}
