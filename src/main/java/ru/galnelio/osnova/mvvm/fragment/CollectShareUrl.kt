/*
 * Suspends, handing each share-URL request string to a collector bound to this fragment.
 */
package ru.galnelio.osnova.mvvm.fragment

suspend fun MessengerChatFragment.collectShareUrl() {
    viewModel.shareUrlRequests.collect(ShareUrlCollector(this))
}
