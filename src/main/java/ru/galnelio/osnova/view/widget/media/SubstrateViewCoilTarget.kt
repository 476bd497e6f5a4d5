/*
 * Receives Coil load events for one SubstrateView and keeps its overlay in place. On start and on
 * error the image is cleared, so only the overlay color shows and Coil's placeholder is not
 * displayed. A successful result is shown as a bitmap under the overlay.
 */
package ru.galnelio.osnova.view.widget.media

import coil3.Image
import coil3.target.Target
import coil3.toBitmap

internal class SubstrateViewCoilTarget(private val substrateView: SubstrateView) : Target {
  override fun onStart(placeholder: Image?) {
    with(substrateView) {
      setImageDrawable(null)
      applyPreviewOverlay()
    }
  }

  override fun onError(error: Image?) {
    with(substrateView) {
      setImageDrawable(null)
      applyPreviewOverlay()
    }
  }

  override fun onSuccess(result: Image) {
    with(substrateView) {
      val bitmap = result.toBitmap()
      setImageBitmap(bitmap)
      applyPreviewOverlay()
    }
  }
}
