/*
 * Contract for blocking a subsite: clicks drive the dialog data flow and the mute requests, and
 * setup must supply the subsite id and callback before any click arrives.
 */
package ru.galnelio.osnova.delegate.subsiteBlock

import kotlinx.coroutines.flow.Flow

import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.mvvm.subsite.SubsiteBlockDelegateCallback
import ru.galnelio.osnova.mvvm.subsite.SubsiteViewModel

interface SubsiteBlockDelegate {

    /* Блокировка подсайта */
    fun onBlockSubsiteClicked()
    fun onUnblockSubsiteClicked()
    fun onBlockDialogButtonClicked(button: WarningDialog.Button)
    fun getDialogDataFlow(): Flow<WarningDialog.Data>

    /* Setup */
    fun setup(model: SubsiteViewModel, subsiteIdFlow: Long, callback: SubsiteBlockDelegateCallback)
}
