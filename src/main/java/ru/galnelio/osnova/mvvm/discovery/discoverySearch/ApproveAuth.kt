/*
 * Lets the search view model confirm adult status through its auth object.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

internal fun DiscoverySearchViewModel.approveAuth() {
    auth.confirmAdult()
}
