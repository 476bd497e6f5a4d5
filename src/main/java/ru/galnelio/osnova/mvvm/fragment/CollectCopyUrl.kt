/*
 * Suspends, handing each copy-URL request string to a collector bound to this fragment.
 */
package ru.galnelio.osnova.mvvm.fragment

suspend fun MessengerChatFragment.collectCopyUrl() {
    viewModel.copyUrlRequests.collect(CopyUrlCollector(this))
}
