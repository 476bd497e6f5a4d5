/*
 * Feeds promos from the booster into the home feed as injected items. At construction it
 * subscribes on the IO dispatcher to the booster's promo stream. An empty emission clears the
 * injected list. Otherwise, repeated emissions are dropped, and a new promo is injected only once
 * every already-injected promo in the emission has reached SHOWN. injectPromo takes a reserved
 * feed promo, keys it from the newest injected item and prepends it to the state flow returned by
 * itemsFlow, while loadItem renders each entry as one PromoListItem.
 */
package ru.galnelio.osnova.mvvm.model.homechild

import android.content.Context

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_promo.Booster
import ru.galnelio.feature_promo.ui.PromoListItem
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.loader.InitData
import ru.galnelio.osnova.loader.LoaderMultiItemSource

/**
 * Loads promo items
 * And places them on proper location
 */
class PromoLoaderSource(
    private val context: Context,
    scope: CoroutineScope,
    private val booster: Booster,
    private val promoListener: PromoListItem.Listener,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
) : LoaderMultiItemSource<EntryPojoMini, Booster.Promo, ListItem>() {
    /**
     * Kept newest first, because injectPromo prepends and describeByFeed reads the first element
     * to derive the next key.
     */
    private val itemsMutable = MutableStateFlow(emptyList<InjectedItem<Booster.Promo>>())
    private val items: StateFlow<List<InjectedItem<Booster.Promo>>> = itemsMutable.asStateFlow()

    init {
        booster.promoFlow
            .onEach {
                // This check runs before distinctUntilChanged, so every empty emission clears the
                // list, repeats included; the empty list then passes the filter and still triggers
                // an injection attempt.
                if (it.isEmpty()) {
                    itemsMutable.value = emptyList()
                }
            }
            .distinctUntilChanged()
            .filter { promos ->
                // Only react when every already injected promo has reached at least the SHOWN state
                promos
                    .filter { promo -> items.value.any { it.element.id == promo.id } }
                    .let {
                        // Passes when no injected promo is in this emission, or when every
                        // matching one has status level at least SHOWN.
                        it.isEmpty() || it.all { promo -> promo.status.level >= Booster.Status.SHOWN.level }
                    }
            }
            .onEach { injectPromo() }
            .flowOn(Dispatchers.IO)
            .launchIn(scope)
    }

    override suspend fun initialize(data: InitData) {
        // Only a retry resets state; a first initialize relies on the subscription made in init.
        if (!data.isRetry) return
        itemsMutable.value = emptyList()
        // With the list emptied first, the next promo's key starts over at 1.
        booster.clear()
        injectPromo()
    }

    override fun loadItem(
        item: InjectedItem<Booster.Promo>,
        itemBefore: EntryPojoMini?,
        itemAfter: EntryPojoMini?
    ): List<ListItem> {
        // The neighbouring entries are ignored; each injected promo always yields exactly one list
        // item.
        return listOf(createPromoListItem(item, promoListener))
    }

    override fun itemsFlow(): StateFlow<List<InjectedItem<Booster.Promo>>> = items

    private fun createPromoListItem(item: InjectedItem<Booster.Promo>, listener: PromoListItem.Listener): PromoListItem {
        return PromoListItem(PromoListItem.Data(
            promoId = item.element.id,
            contentId = item.element.model.contents.data.contentId,
            title = createPlain(item.element.model.contents.data.title),
            description = createPlain(item.element.model.contents.data.description),
            dateText = item.element.model.contents.data.date?.let {
                // A missing date gives empty date text rather than a formatted one.
                DateHelper(context).format(it, relativeDatetime = true, spellNumericMonth = true)
            } ?: "",
            image = item.element.model.contents.data.image,
            subsite = item.element.model.contents.data.subsite,
            creator = item.element.model.contents.data.creator,
            button = item.element.model.contents.data.button,
            dynamicColors = dynamicColors
        )).apply { this.listener = listener }
    }

    private suspend fun injectPromo() {
        // Leaves the list unchanged when the booster has no reserved feed promo.
        val promo = booster.fetchPromoEager(Booster.Type.FEED, Booster.Status.RESERVED) ?: return
        val described = promo.describeByFeed(items.value)
        // The key is computed from the list before this promo is added, then the promo goes to the
        // front.
        itemsMutable.value = listOf(described).plus(itemsMutable.value)
    }

    /**
     * The key is the newest (first) item's beforeFeedPosition plus 5, or 1 on an empty feed; a newest
     * item at 1 gives 6.
     */
    private fun Booster.Promo.describeByFeed(feed: List<InjectedItem<Booster.Promo>>): InjectedItem<Booster.Promo> {
        val step = 5
        val startingKey = 1
        // Successive injections get keys 1, 6, 11, and so on, since each is keyed from the one
        // before it.
        val key = feed.firstOrNull()?.beforeFeedPosition?.plus(step) ?: startingKey
        return InjectedItem(this, key)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
