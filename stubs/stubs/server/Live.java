/*
 * Part of a stand-in for the platform's API server, which can't be had here: its live-events socket
 * (Socket.IO, served by netty-socketio), reached on the API's own port under /socket.io/. A client
 * joins a channel with "subscribe" {"channel": ...} and leaves it with "unsubscribe"; what happens on
 * the server reaches the channel's members as "event" {"channel", "data"}, as the app's
 * WebSocketIO reads it.
 */
package stubs.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.Map;

final class Live {
    private final SocketIOServer io;
    private final ObjectMapper json = new ObjectMapper();
    final int port;

    Live() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        io = new SocketIOServer(c);
        io.addEventListener("subscribe", Map.class, (client, data, ack) -> client.joinRoom(String.valueOf(data.get("channel"))));
        io.addEventListener("unsubscribe", Map.class, (client, data, ack) -> client.leaveRoom(String.valueOf(data.get("channel"))));
        io.start();
    }

    /** Sends [data] to the members of [channel]. */
    void publish(String channel, JsonObject data) {
        try {
            io.getRoomOperations(channel).sendEvent("event", json.readTree(ApiServer.GSON.toJson(J.o("channel", channel, "data", data))));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void stop() { io.stop(); }
}
