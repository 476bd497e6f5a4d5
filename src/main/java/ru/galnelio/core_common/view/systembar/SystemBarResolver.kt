package ru.galnelio.core_common.view.systembar

import kotlinx.coroutines.flow.MutableSharedFlow

interface SystemBarResolver {
    /**
     * Values are nullable, and the flow is mutable, so holders can emit as well as collect.
     */
    fun getSystemBarFlow(): MutableSharedFlow<SystemBarData?>
}
