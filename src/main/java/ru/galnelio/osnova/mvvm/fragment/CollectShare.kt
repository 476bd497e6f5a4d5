/*
 * Copies each emitted data and view id pair through ShareHelper, then shows a toast with the
 * callback's title.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.util.helper.ShareHelper
import ru.artrobot.siliconrus.R

internal suspend fun MessengerChatFragment.collectShare(): Nothing = viewModel.copyEvents.collect { (data, viewId) ->
   ShareHelper.copyWithCallback(requireContext(), data, viewId) { title ->
      showToast(title, R.drawable.osnova_theme_ic_copy2)
   }
}
