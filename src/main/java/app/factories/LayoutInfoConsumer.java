/*
 * Forwards values from a callback-style Consumer into a coroutine channel: each accepted value is
 * cast to WindowLayoutInfo and sent through the held ProducerScope.
 */
package app.factories;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

public final class LayoutInfoConsumer implements Consumer<Object> {
    public final ProducerScope producer;

    public LayoutInfoConsumer(ProducerScope producerScope) {
        this.producer = producerScope;
    }

    @Override
    public final void accept(Object layoutInfo) {
        // A value that is not a WindowLayoutInfo fails the cast with ClassCastException before
        // anything is sent.
        ChannelsKt.trySendBlocking(this.producer, (WindowLayoutInfo) layoutInfo);
    }
}
