/*
 * Click handler for the countdown snackbar's cancel button that launches on the delegate's IO
 * scope and reverses the mute without showing a follow-up snackbar.
 */
package ru.galnelio.osnova.delegate.subsiteBlock

import android.view.View

import kotlinx.coroutines.launch

class SubsiteBlockCancelClickListener(
    private val delegate: SubsiteBlockDelegateImpl
) : (View) -> Unit {

    override fun invoke(view: View) {
        delegate.ioCoroutineScope.launch {
            delegate.handleBlockSubsite(showCountdown = false, unban = false)
        }
    }
}
