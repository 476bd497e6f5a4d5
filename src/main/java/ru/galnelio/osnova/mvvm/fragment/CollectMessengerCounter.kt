/*
 * Passes each messenger counter value to a MessengerCounterCollector bound to this fragment.
 */
package ru.galnelio.osnova.mvvm.fragment

suspend fun MainFragment.collectMessengerCounter() {
    messenger.counter

        .collect(MessengerCounterCollector(this))
}
