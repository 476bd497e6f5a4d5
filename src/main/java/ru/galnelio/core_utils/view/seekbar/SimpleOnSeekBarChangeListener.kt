/*
 * Seek bar listener whose progress callback is a no-op by default.
 */
package ru.galnelio.core_utils.view.seekbar

import android.widget.SeekBar

interface SimpleOnSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}
}
