/*
 * Shows each SnackbarData from a delegate as a CustomSnackbar on mainView, but only while the
 * fragment's view lifecycle is at least STARTED.
 */
package ru.galnelio.core_common.delegate.snackbar.ktx

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.CustomSnackbar

fun Fragment.setupSnackbarDelegate(
  snackbarDelegate: SnackbarDelegate,
  mainView: View? = view,
  anchor: View? = null
) {
  // view is null before the view is created or after it is destroyed, so nothing is subscribed
  // then.
  mainView ?: return

  viewLifecycleOwner.lifecycleScope.launch {
    // Collection is cancelled on stop and restarted on start. With SnackbarDelegateImpl, requests
    // emitted in between are lost.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
      launch {
        snackbarDelegate.snackbarFlow.collect { data ->
          val snackbar = CustomSnackbar
            .make(mainView, data.duration, data.elements)
            .apply { setAnchorView(anchor) }

          snackbar.show()
        }
      }
    }
  }
}
