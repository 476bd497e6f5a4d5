package messenger2

import android.view.View
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.fragment.PlayerDialogHolder
import ru.galnelio.osnova.view.dialog.PlayerBottomSheetDialogFragment

// `$caseId` 0 opens the player dialog, 1 and any other value drive the playback controller.
class MainFragmentClickListener(
  val fragment: MainFragment,
  val `$caseId`: Int,
) : View.OnClickListener {
  override fun onClick(view: View?) {
    when(`$caseId`) {
      0 -> {
        // The lazy value is not built here; it is built on first access through the dialog
        // callback.
        val playerLazy = lazy { fragment.navController }
        val dialog = PlayerBottomSheetDialogFragment()
        dialog.playerDialogListener = PlayerDialogHolder(playerLazy, fragment.musicConnection)
        // The dialog is shown in the parent fragment manager under the tag "playerDialog".
        dialog.show(fragment.parentFragmentManager, "playerDialog")
      }
      1 -> {
        fragment.musicConnection.togglePlayPause()
      }
      else -> {
        // Every id other than 0 and 1 stops playback; with no track left the mini player hides.
        fragment.musicConnection.run { reset(); mediaController?.clearMediaItems() }
      }
    }
  }
}
