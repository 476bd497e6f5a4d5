/*
 * Caches promos fetched from a remote service in a state flow, hands them out one at a time per
 * slot type, and tracks how each one moves through display statuses. fetchPromoEager runs under a
 * mutex. It drops stale idle promos, fetches more only when none of the requested type is still
 * available, then picks one and may mark its status. UI events arrive through onEvent, which
 * raises statuses, times how long a promo stays visible and fires redirect or hit calls on the
 * given scope. Every list change is a read, copy and compareAndSet retry, because event handling
 * runs outside the mutex.
 */
package ru.galnelio.feature_promo_impl

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.galnelio.feature_promo.Booster
import ru.galnelio.feature_promo.model.DataModel
import ru.galnelio.feature_promo.model.ktx.extractUrl
import ru.galnelio.feature_promo_impl.ui.info.PromoInfoFragment
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.di.impl.BoosterSettingsImpl
import timber.log.Timber

internal class BoosterImpl(
    private val service: BoosterService,
    private val scope: CoroutineScope,
    private val preferenceStorage: PreferenceStorage,
    private val settings: BoosterSettings
) : Booster {
    /**
     * Current promos, newest fetch first. A promo counts as available while its status level is at
     * most IDLE's.
     */
    private val promos = MutableStateFlow<List<Booster.Promo>>(emptyList())

    override val promoFlow: Flow<List<Booster.Promo>> = promos

    /**
     * Maps a promo id to the time in milliseconds it was first reported as appeared, and is read
     * on disappearance to measure visible time.
     */
    private val timers = mutableMapOf<Long, Long>()

    /**
     * Serializes fetchPromoEager so that concurrent callers don't each start a network fetch for
     * the same empty cache.
     */
    private val mutex = Mutex()

    override fun showInfo(manager: FragmentManager, promoId: Long) {
        PromoInfoFragment().apply {
            // The promo id travels to the info screen in the fragment arguments under this key.
            arguments = bundleOf("promo_info_id_key" to promoId)
        }.show(manager, null)
    }

    override fun getAdModel(id: Long): DataModel.AdModel? {
        // Returns null for ids no longer in the list, for example after clear or after
        // invalidation removed the promo.
        val promo = promos.value.find { promo -> promo.id == id } ?: return null
        return promo.model
    }

    override suspend fun fetchPromoEager(type: Booster.Type, status: Booster.Status?): Booster.Promo? {
        return mutex.withLock {
            // When promos are hidden for the auth state, nothing is invalidated or fetched and the
            // caller gets null.
            if ((settings as BoosterSettingsImpl).auth.isPromoHidden()) return@withLock null
            invalidatePromos()
            // A fetch happens only if no promo of this type is still available. If the fetch fails
            // or yields nothing usable, takePromo below returns null.
            if (!hasAvailablePromo(type)) {
                updateCachedPromos(type)
            }
            takePromo(type, status)
        }
    }

    private fun hasAvailablePromo(type: Booster.Type): Boolean {
        val hasAvailablePromo = promos.value.any { promo ->
            promo.type == type && promo.status.level <= Booster.Status.IDLE.level
        }

        Timber.tag(TAG).d("Trying to check available promo. Has available promo: $hasAvailablePromo")

        return hasAvailablePromo
    }

    private fun takePromo(type: Booster.Type, status: Booster.Status?): Booster.Promo? {

        // Because fetched promos are prepended, find returns the most recently fetched available
        // promo of this type.
        var promo = promos.value.find { promo ->
            promo.type == type && promo.status.level <= Booster.Status.IDLE.level
        } ?: return null

        // With a status, the promo is marked in the shared list and the returned copy carries the
        // same status. With null, the promo stays as it was, so a later call can return the same
        // one.
        status?.let {
            setPromoStatus(promo.id, status)
            promo = promo.copy(status = status)
        }

        Timber.tag(TAG).d("Returning promo: $promo")

        return promo
    }

    private fun invalidatePromos() {
        // Idle promos fetched more than three minutes ago are dropped
        val invalidationTimestamp = System.currentTimeMillis() - 180_000L

        // Checked first so the list is rewritten only when something will actually be removed.
        val shouldInvalidate = promos.value.any { promo ->
            promo.createdAt < invalidationTimestamp &&
                promo.status.level <= Booster.Status.IDLE.level
        }

        Timber.tag(TAG).d("Trying to invalidate promos. Should invalidate: $shouldInvalidate")

        if (shouldInvalidate) {
            // Retries if another writer replaced the list between the read and compareAndSet, so a
            // concurrent status change or fetch is not lost.
            do {
                val oldValue = promos.value
                val value = oldValue.filter { promo ->
                    !(promo.createdAt < invalidationTimestamp &&
                        promo.status.level <= Booster.Status.IDLE.level)
                }
            } while (!promos.compareAndSet(oldValue, value))
        }
    }

    override fun clear() {
        // Lookups by id return null until fetchPromoEager refills the list.
        promos.value = emptyList()
    }

    override fun onEvent(event: Booster.Event) {
        when (event) {
            is Booster.Event.Redirect -> {
                Timber.tag(TAG).d("Start process of redirecting promo")

                // Statuses only rise. OPENED is applied only when it ranks above the current
                // level, so a repeat redirect leaves the status unchanged.
                if (canUpdateStatus(event.id(), Booster.Status.OPENED)) {
                    setPromoStatus(event.id(), Booster.Status.OPENED)
                }

                val promo = promos.value.find { it.id == event.id() }
                promo?.let {
                    // The URL depends on which part of the promo was tapped. Author and topic may
                    // be absent, which gives null and skips the call.
                    val redirectUrl = when (event) {
                        is Booster.Event.Redirect.Post -> promo.model.contents.data.link
                        is Booster.Event.Redirect.Author -> promo.model.contents.data.creator?.extractUrl()
                        is Booster.Event.Redirect.Topic -> promo.model.contents.data.subsite?.extractUrl()
                    }

                    if (redirectUrl == null) {
                        Timber.tag(TAG).d("Redirect URL is null. End process of redirecting promo")
                    } else {
                        // The redirect call runs asynchronously on the injected scope and
                        // runCatching discards any failure, so onEvent returns at once.
                        scope.launch {
                            kotlin.runCatching {
                                service.api.redirect(
                                    id = promo.model.id,
                                    place = promo.type.slotId,
                                    site = "vc",
                                    url = redirectUrl,
                                    ordToken = promo.model.ord.token,
                                    hash = promo.model.hash
                                )
                            }
                        }
                    }
                }

                Timber.tag(TAG).d("End process of disappearing promo")
            }

            is Booster.Event.Appeared -> {
                val promoId = event.id

                Timber.tag(TAG).d("Start process of appearing promo")

                // Only a promo whose level is below SHOWN's gets SHOWN and a timer.
                if (canUpdateStatus(promoId, Booster.Status.SHOWN)) {
                    setPromoStatus(promoId, Booster.Status.SHOWN)

                    val timestamp = System.currentTimeMillis()
                    val hasTimer = timers.containsKey(promoId)

                    Timber.tag(TAG).d("Trying to start the timer")

                    // The first appearance fixes the start time and later appearances don't reset
                    // it, so visible time counts from the first one.
                    if (!hasTimer) {
                        timers[promoId] = timestamp

                        Timber.tag(TAG).d("Timer has started")
                    }

                    Timber.tag(TAG).d("End process of appearing promo")
                }
            }

            is Booster.Event.Disappeared -> {
                val promoId = event.id

                Timber.tag(TAG).d("Start process of disappearing promo")

                // Disappearance is handled only while USED would still raise the level.
                if (canUpdateStatus(promoId, Booster.Status.USED)) {
                    val timestamp = System.currentTimeMillis()

                    val timer = timers[promoId]
                    // Without a recorded appearance there is no duration to measure, so nothing
                    // changes.
                    if (timer == null) {
                        Timber.tag(TAG).d("Timer not found. End process of disappearing promo")
                        return
                    }

                    // Example: appeared at 5,000 and disappeared at 6,200 gives 1,200 ms, so the
                    // promo becomes USED and a hit is sent. Disappearing at 5,800 gives 800 ms, so
                    // the promo becomes HIDDEN instead and its timer stays.
                    if (timestamp - timer >= 1000L) {
                        Timber.tag(TAG).d("Promos has been appearing more than 1000 ms. Sending the hit event")

                        if (canUpdateStatus(promoId, Booster.Status.USED)) {
                            setPromoStatus(promoId, Booster.Status.USED)
                        }

                        if (timers.containsKey(promoId)) {
                            timers.remove(promoId)
                        }

                        val promo = promos.value.find { it.id == promoId }
                        promo?.let {
                            // The hit is sent asynchronously. Failures are discarded by
                            // runCatching, and the log line runs only when the call returns
                            // normally.
                            scope.launch {
                               kotlin.runCatching {
                                    service.api.hits(
                                        id = promo.model.id,
                                        place = promo.type.slotId,
                                        ordToken = promo.model.ord.token,
                                        site = "vc"
                                    )

                                    Timber.tag(TAG).d("Hit event has been sent")
                                }
                            }
                        }
                    } else {
                        Timber.tag(TAG).d("Promos has been appearing less than 1000 ms")

                        setPromoStatus(promoId, Booster.Status.HIDDEN)
                    }
                    Timber.tag(TAG).d("End process of disappearing promo")
                }
            }
        }
    }

    /**
     * True only when the promo exists and its current status level is strictly lower than the
     * target's. Unknown ids give false.
     */
    private fun canUpdateStatus(id: Long, actualStatus: Booster.Status): Boolean {
        val newLevel = actualStatus.level
        val promo = promos.value.find { promo -> promo.id == id }
        return promo?.let {
            val currentLevel = promo.status.level

            val canUpdate = currentLevel < newLevel
            Timber.tag(TAG).d(
                "Checking for update status availability. Current status level: " +
                    "$currentLevel, new status level: $newLevel. " +
                    "Is update status available: $canUpdate"
            )

            currentLevel < newLevel
        } ?: false
    }

    private suspend fun updateCachedPromos(type: Booster.Type) {
        // Any failure of the request makes this return without touching the list.
        val response = kotlin.runCatching {
            service.getPromo(
                site = "vc",
                place = type.slotId,
                uid = preferenceStorage.newAdsUid
            )
        }.getOrNull() ?: return

        val currentUID = preferenceStorage.newAdsUid
        if (response.boosterUid != currentUID) {
            Timber.tag(TAG).d("Start process of updating booster UID")
            preferenceStorage.appTheme = response.boosterUid
        }

        // Only entries in POST mode become promos; other modes are dropped.
        val models = response.ads.filter { promoModel ->
            promoModel.contents.mode == DataModel.AdModel.ContentItemModel.Mode.POST
        }
        val timestamp = System.currentTimeMillis()
        // Every new promo gets a random id and the same creation time, which invalidatePromos
        // later compares against the three-minute cutoff.
        val newPromos = models.map { promoModel ->
            Booster.Promo(
                id = Random.nextLong(),
                model = promoModel,
                type = type,
                status = Booster.Status.IDLE,
                createdAt = timestamp
            )
        }

        Timber.tag(TAG).d("Promos has been fetched: $newPromos")

        do {
            val oldValue = promos.value
            // New promos go in front of the existing ones, which is why takePromo prefers the
            // latest fetch.
            val value = newPromos + oldValue
        } while (!promos.compareAndSet(oldValue, value))
    }

    /**
     * Replaces the matching promo with a copy carrying the new status, and returns silently if the
     * id is gone.
     */
    private fun setPromoStatus(id: Long, newStatus: Booster.Status) {
       while (true) {
            val expect = promos.value
            val actualPromo = expect.find { it.id == id } ?: return
            val replacePromo = actualPromo.copy(status = newStatus)
            val index = expect.indexOf(actualPromo)
            val update = if (index != -1) {
                expect.toMutableList().apply {
                    this[index] = replacePromo
                }
            } else {
                expect
            }

            // On a lost race, the loop rereads the list and applies the change again to the new
            // value.
            if (promos.compareAndSet(expect, update)) return
        }
    }

    companion object {
        /**
         * The log tag is the class's qualified name, or empty when none is available.
         */
        private val TAG = BoosterImpl::class.qualifiedName.orEmpty()
    }
}
