/*
 * Loads paged data from a remote side into local storage and turns the locally observed rows into
 * one output list, while publishing refresh, prepend and append states. Requests go through
 * trigger, which starts remote REFRESH or APPEND jobs. Each job ends by emitting a new ReloadFlow
 * window, and latest switches observation to a source built for that window's limit. flow merges
 * those rows with extra items from added sources and rebuilds whenever a registered LiveData
 * fires. The remote refresh result is kept in the prepend slot, and pendingHash holds back
 * onAdapterUpdate until the window requested after a refresh has delivered data.
 */
package ru.galnelio.osnova.loader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asFlow
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The three stateCallback arguments are needRefresh, isReload and isCached as computed in trigger;
 * the callback runs on Dispatchers.IO and is skipped for preload triggers.
 */
class Loader<SourceItem : Any, OutputItem> @JvmOverloads constructor(
    private val scope: CoroutineScope,
    private val config: LoaderConfig,
    private val source: LoaderRepositorySource<SourceItem>,
    private val loaderRemote: LoaderRemote,
    private val converter: LoaderConverter<SourceItem, OutputItem>,
    private val stateCallback: (suspend (Boolean, Boolean, Boolean) -> Unit)? = null,
    private val loaderTriggers: List<LiveData<*>> = emptyList(),
) : LoaderReceiver {
    /**
     * Replaced at the start of every trigger and attached to each LoaderData built by flow; it has
     * no value until the trigger launched from init has run.
     */
    lateinit var initData : InitData
    private var reloadJob: Job? = null
    private var appendJob: Job? = null
    /**
     * Hash of the window emitted after a remote refresh. It is set just before that emission and
     * cleared once data with the same hash is observed; while it is set, onAdapterUpdate does
     * nothing.
     */
    private var pendingHash: Int? = null
    /**
     * Hash of the window latest currently observes, so a repeated request for that same window is
     * dropped.
     */
    private var activeHash: Int? = null

    /**
     * Row count read from source.countProvider after each remote load; a window limit below it
     * means stored rows exist that are not yet observed.
     */
    private var itemCount = 0
    private var items: List<OutputItem>? = null

    /**
     * Copy-on-write, so addSource can run while flow iterates the list during a rebuild.
     */
    private val sources = CopyOnWriteArrayList<Source<SourceItem, OutputItem>>()
    
    private var refreshState: LoaderState = LoaderState.NotLoading(false, false)
    private var prependState: LoaderState = LoaderState.NotLoading(false, false)
    private var appendState: LoaderState = LoaderState.NotLoading(false, false)

    /**
     * Counter bumped by each registered LiveData; only its changes matter, since each one makes
     * flow rebuild the list from the latest rows.
     */
    val triggerLiveData = MediatorLiveData<Int>().apply { value = 0 }

    /**
     * A limit of 0 is read as no limit (Int.MAX_VALUE) by append and the preload path.
     */
    private val reloadFlow = MutableStateFlow(ReloadFlow(config.pageSize))
    private val states = MutableStateFlow<LoaderStates?>(null)
    private val invalidations = MutableSharedFlow<Unit>()
    val state: Flow<LoaderStates?> = states
    val events: Flow<Unit> = invalidations

    // Skips reload requests whose hash is already being observed
    private val latest = reloadFlow
        .filter { activeHash == null || it.hash != activeHash }
        .transformLatest {
            // Recorded before emitAll so the filter compares later requests against this window;
            // transformLatest cancels the previous window's observation when a new one arrives.
            activeHash = it.hash
            emitAll(source
                .sourceFactory(it.limit)
                .also { source ->
                    source.hash = it.hash
            }
                .observe()
                .map { m ->
                    if (m.hash == pendingHash) {
                        // The requested window has now produced data, which lets onAdapterUpdate
                        // proceed.
                        pendingHash = null
                    }
                    m.items
                }
            )
        }

    val flow: Flow<LoaderData<List<OutputItem>>> = combine(
        latest,
        triggerLiveData.asFlow(),
    ) { it, _ ->
        val result = arrayListOf<OutputItem>()
        val input = it

        // With no rows, only sources matching position 0 contribute, called with null current and
        // previous items.
        if (input.isEmpty()) {
            sources.forEach {
                if (it.matchesPosition(0)) {
                    result.addAll(it.load(0, null, null))
                }
            }
        } else {
            for (index in input.indices) {
                val current = input[index]
                val previous = input.getOrNull(index - 1)
                val next = input.getOrNull(index + 1)

                // Items from matching sources go before the converted row at the same index; a
                // source matching index 3 inserts its items between converted rows 2 and 3.
                sources.forEach {
                    if (it.matchesPosition(index)) {
                        result.addAll(it.load(index, current, previous))
                    }
                }

                result.addAll(converter.convert(index, current))
            }
        }

        result
    }
        .map {
            val list = it.toList()
            items = list
            LoaderData(list, this@Loader, initData, states)
        }
        .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

    init {
        loaderTriggers.forEach { live ->
            triggerLiveData.removeSource(live)
            triggerLiveData.addSource(live) {
                triggerLiveData.value = (triggerLiveData.value ?: 0) + 1
            }
        }
        scope.launch { trigger(InitData(true)) }
    }

    private suspend fun trigger(data: InitData) {
        initData = data
        // Cleared so a new request does not stay blocked on a window from an earlier refresh.
        pendingHash = null

        val isFirst = data.isFirstLoad
        val needLoading = data.isRetry || isFirst
        val needRemote = isFirst &&
            loaderRemote.initialize() == LoaderRemote.InitializeAction.LAUNCH_INITIAL_REFRESH
        val needRefresh = data.isRetry || needRemote
        val isReload = data.isReload || needRemote
        val isCached = data.isCached || data.isFirstLoad

        // Sources are initialized before any state is emitted or remote work starts.
        withContext(Dispatchers.IO) {
            sources.forEach { it.initialize(data) }
        }

        val refreshStateRemote = if (needRefresh) {
            LoaderState.Loading(isReload, false)
        } else {
            LoaderState.NotLoading(false, false)
        }
        val refreshStateMediator = if (needLoading) {
            LoaderState.Loading(isCached, false)
        } else {
            LoaderState.NotLoading(false, false)
        }

        val appendStateNew = if (needLoading) {
            LoaderState.NotLoading(false, false)
        } else {
            appendState
        }

        // The remote refresh state goes into the prepend slot; append is reset only when a full
        // load is requested, otherwise its current state is kept.
        states.emit(updateStates(refreshStateMediator, refreshStateRemote, appendStateNew))
        if (!data.isPreload) scope.launch(Dispatchers.IO) {
            stateCallback?.invoke(needRefresh, isReload, isCached)
        }

        if (needRefresh) {
            // A refresh replaces any running refresh or append, so their results cannot overwrite
            // the new states.
            reloadJob?.cancel()
            appendJob?.cancel()
            reloadJob = scope.launch(Dispatchers.IO) {
                val state = loaderRemote.load(LoadType.REFRESH)
                // A cancelled job stops here without touching the count, the states or the window.
                if (!isActive) return@launch

                itemCount = source.countProvider()

                when (state) {
                    is LoaderResult.Success -> {
                        prependState = LoaderState.NotLoading(false, state.endOfPage)
                        states.emit(updateStates(null, prependState, null))
                    }
                    is LoaderResult.Error -> {
                        prependState = LoaderState.Failed(state.throwable)
                        states.emit(updateStates(null, prependState, null))
                    }
                }

                // Back to one page, with pendingHash set before emitting so onAdapterUpdate waits
                // for this window's rows.
                val value = ReloadFlow(config.pageSize)
                pendingHash = value.hash
                reloadFlow.emit(value)
            }
        }

        if (data.isPreload) {
            appendJob = scope.launch(Dispatchers.IO) {
                var state: LoaderResult = LoaderResult.Success(false)
                // With pageSize 20, a limit of 20 and an itemCount of 35 widen the window to 40
                // with no remote call; on the next append 40 is not below 35, so the remote APPEND
                // runs.
                val limit = reloadFlow.value.limit.takeIf { it > 0 } ?: Int.MAX_VALUE

                // Items already cached locally are shown by widening the limit first
                val widened = limit < itemCount
                if (widened) {
                    val itemLimit =
                        reloadFlow.value.limit.takeIf { it > 0 } ?: Int.MAX_VALUE
                    reloadFlow.emit(ReloadFlow(itemLimit + config.pageSize))
                } else if (!appendState.endOfPaginationReached) {
                    state = loaderRemote.load(LoadType.APPEND)
                }

                if (!isActive) return@launch

                itemCount = source.countProvider()

                when (state) {
                    is LoaderResult.Success -> {
                        appendState = LoaderState.NotLoading(false, state.endOfPage)
                        states.emit(updateStates(null, null, appendState))
                    }
                    is LoaderResult.Error -> {
                        appendState = LoaderState.Failed(state.throwable)
                        states.emit(updateStates(null, null, appendState))
                    }
                }

                // Observes every stored row once an append that did not widen the window is done.
                if (!widened) reloadFlow.emit(ReloadFlow(0))
            }
        }
    }

    override fun onAdapterUpdate(isMeasuring: Boolean) {
        // True when no states exist yet or none of them is loading.
        val noRefresh = states.value?.isLoading()?.let { !it } ?: true
        // Nothing is done while any load runs or a post-refresh window is still pending.
        if (!noRefresh || pendingHash != null) return

        scope.launch(Dispatchers.IO) {
            // Read before the reset below, so an invalidation is also sent when a refresh was
            // still marked loading.
            val stl = refreshState is LoaderState.Loading
            states.emit(updateStates(LoaderState.NotLoading(false, false), null, null))
            if (isMeasuring || stl) {
                // The shared flow has no replay, so collectors not subscribed at this moment miss
                // the event.
                invalidations.emit(Unit)
            }
        }
    }

    fun addSource(source: Source<SourceItem, OutputItem>) {
        // A new source only contributes on the next rebuild of flow, when rows arrive or a
        // registered LiveData fires.
        sources.add(source)
        for (live in source.liveDataSources()) {
            triggerLiveData.removeSource(live)
            triggerLiveData.addSource(live) {
                triggerLiveData.value = (triggerLiveData.value ?: 0) + 1
            }
        }
    }

    fun append() {
        // One append at a time, and none while an append or the remote refresh is loading or has
        // failed.
        if (appendJob?.isActive == true) return
        if (appendState !is LoaderState.NotLoading) return
        if (prependState !is LoaderState.NotLoading) return

        val position = reloadFlow.value.limit.takeIf { it > 0 } ?: Int.MAX_VALUE
        // Loads when stored rows lie beyond the window or more remote pages exist; appendState
        // becomes Loading before the launch, so an immediate second call is rejected above.
        if (position < itemCount || !appendState.endOfPaginationReached) {
            appendState = LoaderState.Loading(false, false)
            scope.launch(Dispatchers.IO) {
                states.emit(updateStates(null, null, appendState))
                trigger(InitData(isPreload = true))
            }
        }
    }

    /**
     * Null arguments keep the current value; the result is a snapshot of all three after the
     * update.
     */
    private fun updateStates(
        refresh: LoaderState?,
        prepend: LoaderState?,
        append: LoaderState?
    ): LoaderStates {
        if (refresh != null) refreshState = refresh
        if (prepend != null) prependState = prepend
        if (append != null) appendState = append
        return LoaderStates(refreshState, prependState, appendState)
    }

    fun refresh() {
        scope.launch(Dispatchers.IO) {
            // Forces a remote refresh and full loading states, without the cached or reload flags.
            trigger(InitData(isRetry = true))
        }
    }

    fun reload() {
        scope.launch(Dispatchers.IO) {
            // Same as refresh, but the loading states are flagged as cached and reload.
            trigger(InitData(isRetry = true, isCached = true, isReload = true))
        }
    }

    fun retry() {
        // A failed remote refresh is retried first; with no failure in either slot nothing
        // happens.
        when {
            prependState is LoaderState.Failed -> {
                scope.launch(Dispatchers.IO) {
                    trigger(InitData(isRetry = true, isCached = true, isReload = true))
                }
            }
            appendState is LoaderState.Failed -> {
                scope.launch(Dispatchers.IO) {
                    appendState = LoaderState.Loading(false, false)
                    states.emit(updateStates(null, null, appendState))
                    trigger(InitData(isPreload = true))
                }
            }
        }
    }

    private data class ReloadFlow(
        val limit: Int,
        val hash: Int = Random.nextInt(),
    )
}
