/*
 * With no body, this takes every member of TurnOnAnalyticEventProvider from the interface's
 * defaults and is injected through its empty constructor.
 */
package ru.galnelio.feature_push_dialog_impl.analytic

import javax.inject.Inject
import ru.galnelio.feature_push_dialog.provider.TurnOnAnalyticEventProvider

class TurnOnAnalyticEventProviderImpl @Inject constructor() : TurnOnAnalyticEventProvider
