package ru.galnelio.core_recyclerview.adapter.diff

import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * Registry filled by the handlePayloads builder. Matching uses isInstance, so subclass payloads
 * also hit supertype handlers.
 */
class PayloadResultHandler<VT: RecyclerView.ViewHolder> {

    /**
     * Handlers for results that are not Change, keyed by result class.
     */
    val resultHandlers: MutableList<Pair<KClass<*>, ResultHandler<VT>>> = mutableListOf()
    val changeHandlers: MutableList<Pair<KClass<*>, ChangeHandler<VT>>> = mutableListOf()
    /**
     * Run once after all payloads, whatever the outcome.
     */
    val postHandlers: MutableList<PostHandler<VT>> = mutableListOf()

    /**
     * Registers [handler] for payloads of type [T].
     */
    inline fun <reified T : ChangedPayload> onChange(handler: ChangeHandler<VT>) {
        changeHandlers += T::class to handler
    }

    /**
     * Runs [block] with each payload of type [T]; such a change never needs a full rebind.
     */
    inline fun <reified T : ChangedPayload> ifChangesOf(crossinline block: (T) -> Unit) =
        onChange<T> { _, payload -> block(payload as T); true }

    interface ResultHandler<T: RecyclerView.ViewHolder> {
        /**
         * @return `true` if all good, `false` if didn't handle this diff and need full rebind.
         */
        fun execute(): Boolean
    }

    fun interface ChangeHandler<T: RecyclerView.ViewHolder> {
        /**
         * Handler for specific [ChangedPayload] value.
         *
         * @return `true` if all good, `false` if didn't handle this change and need full rebind.
         */
        fun handleChange(holder: T, payload: ChangedPayload): Boolean
    }

    interface PostHandler<T: RecyclerView.ViewHolder> {
        fun handlePost(holder: T)
    }

}
