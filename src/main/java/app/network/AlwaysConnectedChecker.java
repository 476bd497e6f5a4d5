/*
 * Coil connectivity checker that always reports the device online, whatever the real network
 * state.
 */
package app.network;

import coil3.network.ConnectivityChecker;

public final class AlwaysConnectedChecker implements ConnectivityChecker {
    @Override // coil3.network.ConnectivityChecker
    public final boolean isOnline() {
        return true;
    }
}
