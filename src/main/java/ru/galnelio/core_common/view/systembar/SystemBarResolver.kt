package ru.galnelio.core_common.view.systembar

import kotlinx.coroutines.flow.MutableSharedFlow

interface SystemBarResolver {
    /**
     * true shows the bottom bar and false hides it. The flow is mutable, so holders can emit as
     * well as collect.
     */
    val systemBarFlow: MutableSharedFlow<Boolean>
}
