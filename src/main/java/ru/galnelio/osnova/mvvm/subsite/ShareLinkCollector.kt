/*
 * Hands each share link the view model emits to ShareHelper together with the fragment context.
 */
package ru.galnelio.osnova.mvvm.subsite

import ru.galnelio.osnova.util.helper.ShareHelper

internal suspend fun SubsiteFragment.collectShareLink(): Nothing = subsiteViewModel.shareLinkFlow.collect { link ->
    ShareHelper.shareText(requireContext(), link)
}
