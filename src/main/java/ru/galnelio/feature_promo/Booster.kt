package ru.galnelio.feature_promo

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.Flow
import ru.galnelio.feature_promo.model.DataModel

/**
 * The promos fetched from the booster for the feed and post slots, and what the user does with them.
 */
interface Booster {
    val promoFlow: Flow<List<Promo>>

    fun showInfo(manager: FragmentManager, promoId: Long)

    fun getAdModel(id: Long): DataModel.AdModel?

    /** Takes an available promo of [type], fetching one first when none is held; [status] marks the taken one. */
    suspend fun fetchPromoEager(type: Type, status: Status?): Promo?

    fun clear()

    fun onEvent(event: Event)

    data class Promo(
        val id: Long,
        val model: DataModel.AdModel,
        val type: Type,
        val status: Status,
        val createdAt: Long,
    )

    /** The slot a promo is shown in; [slotId] is the booster's place name. */
    enum class Type(val slotId: String) { POST("entry"), FEED("feed") }

    /** A promo is available while its level is at most IDLE's; a status only moves to a higher level. */
    enum class Status(val level: Int) { HIDDEN(0), IDLE(1), RESERVED(2), SHOWN(3), OPENED(4), USED(5) }

    sealed interface Event {
        sealed class Redirect(private val id: Long) : Event {
            fun id() = id

            class Post(id: Long) : Redirect(id)
            class Author(id: Long) : Redirect(id)
            class Topic(id: Long) : Redirect(id)
        }

        data class Appeared(val id: Long) : Event
        data class Disappeared(val id: Long) : Event
    }
}
