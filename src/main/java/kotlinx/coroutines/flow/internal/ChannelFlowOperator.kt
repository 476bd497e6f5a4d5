package kotlinx.coroutines.flow.internal

import app.text.binders.TwoArgumentSwitchLambda
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.foldCopies
import kotlinx.coroutines.internal.threadContextElements

abstract class ChannelFlowOperator<S, T>(
    capacity: Int,
    context: CoroutineContext,
    onBufferOverflow: BufferOverflow,
    @JvmField val d: Flow<S>
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    final override suspend fun collect(collector: FlowCollector<T>) {
        // Only capacity -3 may skip the channel; every other capacity always goes through the
        // channel-based super.collect.
        if (capacity == -3) {
            val collectContext = coroutineContext
            // combine the collector's context with this operator's context
            val newContext = if (!context.fold(false, TwoArgumentSwitchLambda(0) as (Boolean, CoroutineContext.Element) -> Boolean)) {
                collectContext + context
            } else {
                foldCopies(collectContext, context, false)
            }
            // An unchanged context lets m emit straight into the collector, with no channel and no
            // context switch.
            if (newContext == collectContext) {
                // fast path -- don't do anything without a change
                m(collector)
            } else if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // same dispatchers -- call to "collectWithContextUndispatched"
                collectWithContextUndispatched(collector, newContext)
            } else {
                // otherwise use channel-based implementation
                super.collect(collector)
            }
        } else {
            super.collect(collector)
        }
    }

    // Slow path when collecting from a channel
    final override suspend fun collectTo(scope: ProducerScope<T>) =
        m(SendingCollector(scope))

    private suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        newContext: CoroutineContext
    ) {
        val collectContext = coroutineContext
        // emit back in the collector's own context unless the collector is a channel sender or a no-op
        val originalContextCollector =
            if (collector !is SendingCollector && collector !is NopCollector) {
                // Wrapping makes values emitted while m runs in newContext reach the collector in
                // collectContext.
                UndispatchedContextCollector(collector, collectContext)
            } else {
                collector
            }
        // Runs m in newContext without dispatching, because the interceptor is unchanged.
        withContextUndispatched(newContext, originalContextCollector, threadContextElements(newContext), { m(it) })
    }

    /**
     * Emits this operator's values into [collector].
     */
    abstract suspend fun m(collector: FlowCollector<T>)

    /**
     * Renders as the source flow, then " -> ", then the ChannelFlow description.
     */
    final override fun toString(): String = "$d -> ${super.toString()}"
}
