package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.openLink

class LinkOpener(private val fragment: HomeChildFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // requireContext throws if the fragment is detached; a null value goes to openLink as is.
        fragment.requireContext().openLink(value, LinkAction.NORMAL)
    }
}
