package telvilio

import io.socket.emitter.Emitter

/**
 * A socket.io emitter listener whose two branches take no action on any socket or shared state.
 */
class WebSocketNoOpListener(private val branch: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // the payload is read but not used
        when (branch) {
            0 -> {
                args.firstOrNull()
            }

            else -> {
                args.firstOrNull()
            }
        }
    }
}
