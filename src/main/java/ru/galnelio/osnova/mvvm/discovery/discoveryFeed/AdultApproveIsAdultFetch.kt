package ru.galnelio.osnova.mvvm.discovery.discoveryFeed

import ru.galnelio.osnova.user.UserUseCaseImpl

/**
 * IO step of postListener.onAdultApproveClick of [DiscoveryFeedViewModel].
 */
internal class AdultApproveIsAdultFetch(private val viewModel: DiscoveryFeedViewModel) {
    suspend fun run(): Boolean {
        // The cast fails for other use case implementations, and the caller shows that failure as
        // a snackbar.
        return (viewModel.userUseCase as UserUseCaseImpl).setSubsiteIsAdult().isAdult
    }
}
