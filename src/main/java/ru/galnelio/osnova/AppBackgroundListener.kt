/*
 * Ties the socket connection to the app's lifecycle. Going to background removes the socket's
 * listeners, disconnects, and detaches the connection-state observer. Returning to foreground
 * calls start on the WebSocketIO that the application holds.
 */
package ru.galnelio.osnova

import ru.galnelio.osnova.util.BackgroundManager
import timber.log.Timber

class AppBackgroundListener(private val application: MainApplication) : BackgroundManager.Listener {
    override fun onBackground() {
        Timber.tag("TAG_APPLICATION").d("backgroundListener onBecameBackground")
        with(application.webSocketIO) {
            socket.off()
            socket.disconnect()
            // Detaching the observer stops connection-state updates while backgrounded;
            // onForeground reconnects through start.
            connectionState.removeObserver(connectionObserver)
        }
    }

    override fun onForeground() {
        Timber.tag("TAG_APPLICATION").d("backgroundListener onBecameForeground")
        application.webSocketIO.start()
    }
}
