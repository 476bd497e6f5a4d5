/*
 * Decodes a Timeline's consolidated items once, in the constructor, sorting each item's JSON data
 * by its type string into typed lists and recording where the vacancies, events and rating blocks
 * sit. Items are walked in order, so each list keeps feed order. Any item whose data fails to
 * parse is skipped. A null timeline yields empty lists, lastId 0 and lastSortingValue 0.0.
 */
package ru.galnelio.osnova.modules.entries

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.galnelio.osnova.sdk.model.ConsolidatedItem
import ru.galnelio.osnova.sdk.model.EntryV2
import ru.galnelio.osnova.sdk.model.EventV2
import ru.galnelio.osnova.sdk.model.Rating
import ru.galnelio.osnova.sdk.model.Timeline
import ru.galnelio.osnova.sdk.model.VacancyV2

class TimelineParser(private val gson: Gson, timeline: Timeline?) {
    val items: List<ConsolidatedItem> = timeline?.items ?: listOf()
    val entries = mutableListOf<EntryV2>()
    val flashes = mutableListOf<EntryV2>()
    val news = mutableListOf<EntryV2>()
    val vacancies = mutableListOf<VacancyV2>()
    val events = mutableListOf<EventV2>()
    /**
     * Falls back to 0 when the timeline or its lastId is null.
     */
    val lastId = timeline?.lastId ?: 0
    val lastSortingValue = timeline?.lastSortingValue ?: 0.0

    /**
     * Holds the lastId of the last news item seen; a news item that fails to parse resets it to
     * null.
     */
    private var _newsLastId: Int? = null
    val newsLastId get() = _newsLastId

    /**
     * Indexes point into items, not into the typed lists: for items [entry, flash, vacancies],
     * vacanciesPosition is 2. A later block of the same type overwrites it.
     */
    private var _vacanciesPosition: Int? = null
    val vacanciesPosition get() = _vacanciesPosition

    private var _eventsPosition: Int? = null
    val eventsPosition get() = _eventsPosition

    private var _rating: Rating? = null
    val rating get() = _rating

    private var _ratingPosition: Int? = null
    val ratingPosition get() = _ratingPosition

    init {
        // Types outside these cases are ignored.
        items.forEachIndexed { index, i ->
            when(i.type) {
                "entry" -> {
                    val v: EntryV2? = try {
                        gson.fromJson(i.data, EntryV2::class.java)
                    } catch (ignored: Exception) { null }
                    if (v != null) entries.add(v)
                }
                "flash" -> {
                    val v: EntryV2? = try {
                        gson.fromJson(i.data, EntryV2::class.java)
                    } catch (ignored: Exception) { null }
                    if (v != null) flashes.add(v)
                }
                "news" -> {
                    val nws = try {
                        gson.fromJson(i.data, ConsolidatedItem.News::class.java)
                    } catch (ignored: Exception) { null }

                    news.addAll(nws?.news ?: listOf())
                    _newsLastId = nws?.lastId
                }
                "vacancies" -> {
                    // Recorded before parsing, so the position stays set even if the block's data
                    // fails to decode.
                    _vacanciesPosition = index

                    val vs = try {
                        // The block's data is itself a list of consolidated items; the TypeToken
                        // keeps the element type for Gson, and only inner items typed vacancy are
                        // kept.
                        val type = object : TypeToken<List<ConsolidatedItem>>() {}.type
                        gson.fromJson<List<ConsolidatedItem>>(i.data, type)
                    } catch (ignored: Exception) { null }

                    vs?.forEach { item ->
                        if (item.type == "vacancy") {
                            val v = try { gson.fromJson(item.data, VacancyV2::class.java) } catch (ignored: Exception) { null }
                            if (v != null) vacancies.add(v)
                        }
                    }
                }
                "events" -> {
                    _eventsPosition = index

                    val es = try {
                        val type = object : TypeToken<List<ConsolidatedItem>>() {}.type
                        gson.fromJson<List<ConsolidatedItem>>(i.data, type)
                    } catch (ignored: Exception) { null }

                    es?.forEach { item ->
                        if (item.type == "event") {
                            val e = try { gson.fromJson(item.data, EventV2::class.java) } catch (ignored: Exception) { null }
                            if (e != null) events.add(e)
                        }
                    }
                }
                "rating" -> {
                    // Position is set only after a successful parse; a failure clears both,
                    // discarding any rating from an earlier block.
                    try {
                        _rating = gson.fromJson(i.data, Rating::class.java)
                        _ratingPosition = index
                    } catch (ignored: Exception) {
                        _rating = null
                        _ratingPosition = null
                    }
                }
            }
        }
    }

    companion object
}
