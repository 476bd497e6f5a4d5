/*
 * Starts every subsite fragment collector as its own child coroutine of the given scope, so they
 * all run at once.
 */
package ru.galnelio.osnova.mvvm.subsite

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeAll(fragment: SubsiteFragment) {
    // The separate launches matter: the shown collectors never return, so calling them one after
    // another would stall the rest.
    launch { fragment.collectContextualMenu() }
    launch { fragment.collectShareLink() }
    launch { fragment.observeSection3() }
    launch { fragment.observeSection4() }
    launch { fragment.observeSection5() }
    launch { fragment.observeSection6() }
    launch { fragment.observeSection7() }
}
