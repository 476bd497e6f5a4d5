@file:JvmName("PayloadResultHandlerKt")

package ru.galnelio.core_recyclerview.adapter.diff

import androidx.recyclerview.widget.RecyclerView

/**
 * Handles the [payloads] list according to the
 * declared handlers.
 * You must add at least one handler for [ChangedPayload] values.
 *
 * @return `true` if we rebind only `ChangedPayload` items. `false` if full rebind is required.
 */
fun <VH : RecyclerView.ViewHolder> handlePayloads(
    viewHolder: VH,
    payloads: List<PayloadResult>,
    builder: PayloadResultHandler<VH>.() -> Unit,
): Boolean {
    val handler = PayloadResultHandler<VH>()
    builder.invoke(handler)
    // IsContentEquals entries need no handling and are dropped before matching.
    val processPayloads = listOf(PayloadResult.IsContentEquals::class)
    val remainingPayloads = payloads.filter { payload ->
        processPayloads.none { it.isInstance(payload) }
    }
    val isFullRebindRequired = !remainingPayloads.all { payload ->
        if (payload is PayloadResult.Change<*>) {
            val value = payload.value
            val changeHandlers = handler.changeHandlers
                .filter { it.first.isInstance(value) }
                .map { it.second }
            // A Change type with no registered handler forces a full rebind.
            if (changeHandlers.isEmpty()) return@all false
            // Every matching handler must succeed. `all` stops at the first false, so later
            // handlers and payloads are skipped.
            return@all changeHandlers.all { it.handleChange(viewHolder, value) }
        } else {
            val handlers = handler.resultHandlers
                .filter { it.first.isInstance(payload) }
                .map { it.second }
            if (handlers.isEmpty()) return@all false
            return@all handlers.all { it.execute() }
        }
    }
    // Post handlers run even when a full rebind is required.
    handler.postHandlers.forEach {
        it.handlePost(viewHolder)
    }
    // Nothing left after filtering also means full rebind, e.g. when only IsContentEquals payloads
    // came in.
    return !isFullRebindRequired && remainingPayloads.isNotEmpty()
}

/**
 * [payloads] as an adapter hands them over, each a [PayloadResult] or a list of them; they are
 * flattened and handled as [handlePayloads] does.
 */
fun RecyclerView.ViewHolder.handlePayload(
    payloads: List<Any>,
    builder: PayloadResultHandler<RecyclerView.ViewHolder>.() -> Unit,
): Boolean = handlePayloads(this, payloads.flatMap { it as? List<*> ?: listOf(it) }.filterIsInstance<PayloadResult>(), builder)
