/*
 * Reads isAdult from setSubsiteIsAdult; the cast throws ClassCastException if userUseCase isn't
 * UserUseCaseImpl.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions

import ru.galnelio.osnova.user.UserUseCaseImpl

internal suspend fun BookmarkReactionsViewModel.fetchIsAdult(): Boolean =
    (userUseCase as UserUseCaseImpl).setSubsiteIsAdult().isAdult
