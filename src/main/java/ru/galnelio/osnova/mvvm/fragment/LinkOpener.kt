package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.openLink

class LinkOpener(private val fragment: HomeChildFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // requireContext throws if the fragment is detached; a null value opens nothing.
        value?.let { openLink(fragment.requireContext(), it, LinkAction.NORMAL) }
    }
}
