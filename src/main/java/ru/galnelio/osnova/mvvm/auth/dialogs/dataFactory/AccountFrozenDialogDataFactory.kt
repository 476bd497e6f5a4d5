package ru.galnelio.osnova.mvvm.auth.dialogs.dataFactory

import android.content.Context

/**
 * The frozen-account dialog's inputs: the unfreeze day and month (1..12), null when the date is unknown.
 */
class AccountFrozenDialogDataFactory(val context: Context, val day: Int?, val month: Int?)
