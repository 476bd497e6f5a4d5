/*
 * Loads blog statistics once for the user in the assisted StatisticsParam and turns them into
 * screen state exposed through read-only StateFlows. On success the toolbar gets the reporting
 * period, and each domain item becomes an overview metric, a chart with computed axis labels and
 * an optional top-posts list; these are merged into one ordered item list. On failure an
 * error-dialog action is emitted and the screen falls back to an empty placeholder. Post clicks
 * navigate through the shared NavigationEventBus, while back presses are reported to the UI
 * through the actions flow.
 */
package ru.galnelio.feature_statistics.mvvm

import android.text.Html
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.ImmutableList
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_utils.datetime.ktx.formatDate
import ru.galnelio.core_utils.datetime.ktx.formatDateDefault
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.domain_statistics.exceptions.StatisticsNoAccessException
import ru.galnelio.domain_statistics.exceptions.StatisticsUserNotFoundException
import ru.galnelio.domain_statistics.usecase.GetBlogStatisticsUseCase
import ru.galnelio.feature_statistics.mvvm.components.GraphState
import ru.galnelio.feature_statistics.mvvm.components.MetricOverviewState
import ru.galnelio.feature_statistics.mvvm.components.MetricState
import ru.galnelio.feature_statistics.mvvm.components.StatisticsToolbarState
import ru.galnelio.feature_statistics.mvvm.components.TopOpensState
import ru.galnelio.feature_statistics.mvvm.model.MetricType
import ru.galnelio.feature_statistics.mvvm.model.StatisticsItem
import ru.galnelio.feature_statistics.mvvm.model.StatisticsParam
import ru.galnelio.feature_statistics.mvvm.model.StatisticsState
import ru.galnelio.feature_statistics.provider.StatisticsStateProvider
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.di.impl.NavigationProviderImpl
import ru.galnelio.osnova.exception.ServiceException
import ru.galnelio.osnova.modules.entries.EntryKey

/**
 * The param argument is not injectable from the graph, so Hilt builds this ViewModel through the
 * assisted Factory below, which supplies the StatisticsParam at creation time.
 */
@HiltViewModel(assistedFactory = StatisticsViewModel.Factory::class)
class StatisticsViewModel @AssistedInject constructor(
    @Assisted val param: StatisticsParam,
    private val blogStatisticsUseCase: GetBlogStatisticsUseCase,
    private val stateProvider: StatisticsStateProvider,
    private val navigationProvider: NavigationProviderImpl,
    private val navigationEventBus: NavigationEventBus
): ViewModel() {
    /**
     * One-shot UI commands, separate from the render state, delivered through the actions flow.
     */
    sealed interface Action {
        data object NavigateBack : Action
        data class ShowErrorDialog(val message: Text) : Action
    }

    /**
     * Being a StateFlow, it drops an assignment equal to the current value, so assigning the same
     * action twice in a row emits only once.
     */
    val actions = MutableStateFlow<Action?>(null)
    val actionsFlow = actions.asStateFlow()

    /**
     * The title is fixed, and period stays null until a successful load fills it in.
     */
    private val _toolbarState = MutableStateFlow(
        StatisticsToolbarState(
            title = Text.Resource(R.string.statistics_title),
            period = null
        )
    )
    val toolbarStateFlow = _toolbarState.asStateFlow()

    /**
     * Starts as Loading, and only the init block replaces it, with either Empty or Content.
     */
    private val _state = MutableStateFlow<StatisticsState>(StatisticsState.Loading)
    internal val stateFlow = _state.asStateFlow()

    /**
     * The load runs once per ViewModel instance and is cancelled together with viewModelScope.
     */
    init {
        viewModelScope.launch {
            // The result is handled twice in one chain: onSuccess builds the state, and
            // exceptionOrNull on the same result handles the failure case.
            blogStatisticsUseCase.executeCatching(
                GetBlogStatisticsUseCase.Param(
                    id = param.userId
                )
            ).onSuccess { result ->
                val statistics = result.items

                // The period is set before the emptiness check, so it shows even when there are no
                // statistics items.
                _toolbarState.update {
                    it.copy(
                        period = createPlain(
                            "${result.from.formatDateDefault()} \u2013 ${result.to.formatDateDefault()}"
                        )
                    )
                }

                // An empty item list is a valid result and gets its own placeholder, distinct from
                // the error placeholder.
                if (statistics.isEmpty()) {
                    _state.value = StatisticsState.Empty(
                        Text.Resource(R.string.statistics_empty_placeholder)
                    )
                } else {
                    // Items with a null total are left out of the overview. The delta sign picks
                    // the variant and the magnitude is kept positive, so delta -3 becomes
                    // Negative(3).
                    val overviewItems = statistics.mapNotNull {
                        val total = it.total
                        if (total == null) {
                            null
                        } else {
                            MetricState(
                                total = total,
                                delta = when {
                                    it.delta == 0 -> MetricState.Delta.None
                                    it.delta < 0 -> MetricState.Delta.Negative(abs(it.delta))
                                    else -> MetricState.Delta.Positive(it.delta)
                                },
                                title = createPlain(it.name.lowercase())
                            )
                        }
                    }
                    val overviewState = MetricOverviewState(ImmutableList.immutable(overviewItems))

                    // Items without detailed points produce no chart, and the resulting charts are
                    // ordered by their metric type index.
                    val graphs = statistics.mapNotNull {
                        val graphValues = it.detailed
                        if (graphValues == null) {
                            null
                        } else {
                            // Negative values are clamped to zero so the chart's Y axis can start
                            // at 0.
                            val yValues = graphValues.map { graph ->
                                graph.value.coerceAtLeast(0).toDouble()
                            }
                            val xValues = graphValues.map { graph ->
                                graph.timestamp.formatDate("d MMMM", Locale("ru", "RU"))
                            }

                            // The maximum is raised to at least 1 so log10 stays non-negative; an
                            // all-zero series is treated as max 1.
                            val maxValue = (yValues.maxOrNull() ?: 0.0).coerceAtLeast(1.0)
                            val log = floor(log10(maxValue))
                            val d = 10.0.pow(log)
                            val count = maxValue / d
                            // Rounds the maximum up to a 1, 2, 2.5, 5 or 10 multiple of its power
                            // of ten. For max 370: log 2, d 100, count 3.7, step 500.
                            val step = when {
                                count <= 1.0 -> 1.0
                                count <= 2.0 -> 2.0
                                count <= 2.5 -> 2.5
                                count <= 5.0 -> 5.0
                                else -> 10.0
                            } * d
                            // Labels are 0, half and the top step, with the half truncated: step
                            // 500 gives 0, 250, 500, while step 1 gives 0, 0, 1.
                            val yLabels = ImmutableList(listOf(0, (step / 2).toInt(), step.toInt()))

                            var xLabelsList = graphValues.map { graph -> graph.timestamp }
                            // Series of four points or fewer keep every label. For 10 points the
                            // interval is 3 and the indices are 0, 3, 6, 9; for 6 points they are
                            // 0, 1, 3, 5.
                            if (xLabelsList.size > 4) {
                                val interval = (xLabelsList.size - 1) / 3f
                                // four evenly spaced labels, the last one being the final point
                                xLabelsList = (0 until 4).map { i ->
                                    xLabelsList[(i * interval).toInt()]
                                }
                            }
                            // Axis labels use the short month form with dots stripped, while chart
                            // values keep the full "d MMMM" date.
                            val xLabels =
                                xLabelsList.map { x ->
                                    x.formatDate("d MMM", Locale("ru", "RU"))
                                        .replace(".", "")
                                }

                            // Each value is paired with its full-date X string, so the pair list
                            // has the same length and order as the detailed points.
                            GraphState(
                                type = MetricType.fromValue(it.type),
                                title = createPlain(it.name),
                                xLabels = ImmutableList.immutable(xLabels),
                                yLabels = yLabels,
                                values = ImmutableList(yValues.zip(xValues))
                            )
                        }
                    }
                        .sortedBy { it.type.index }

                    // Top-post lists are matched to charts later by metric type, so a list whose
                    // type has no chart is never shown.
                    val topOpens = statistics.mapNotNull {
                        val topOpensItems = it.topPublications
                        if (topOpensItems == null) {
                            null
                        } else {
                            TopOpensState(
                                type = MetricType.fromValue(it.type),
                                title = Text.Resource(R.string.statistics_top_posts_title),
                                posts = ImmutableList.immutable(
                                    topOpensItems.map { item ->
                                        TopOpensState.Item(
                                            id = item.id,
                                            title = item.title?.let { title -> Html.fromHtml(title, 0).toString() }
                                                ?: stateProvider.context.getString(
                                                    R.string.statistics_post_from,
                                                    item.date.formatDate("dd.MM.yyyy", Locale("ru", "RU"))
                                                ),
                                            count = item.opens
                                        )
                                    }
                                )
                            )
                        }
                    }

                    // Whenever content is shown, the overview block is always the first row.
                    val items = mutableListOf<StatisticsItem>(
                        StatisticsItem.Overview(
                            state = overviewState
                        )
                    )

                    // Each chart row is followed directly by the top-posts row of the same type,
                    // if one exists; the row ids are built from the type key.
                    graphs.forEach { graph ->
                        items += StatisticsItem.Graph(
                            id = "graph-${graph.type.key}",
                            state = graph
                        )

                        // find returns the first list with a matching type.
                        val topOpensState = topOpens.find { it.type == graph.type }

                        if (topOpensState != null) {
                            items += StatisticsItem.TopOpens(
                                id = "topOpens-${graph.type.key}",
                                state = topOpensState
                            )
                        }
                    }

                    _state.value = StatisticsState.Content(ImmutableList.immutable(items))
                }
            }.exceptionOrNull()?.let {
                // Known domain exceptions map to dedicated messages, and everything else falls
                // back to the general summary.
                actions.value = Action.ShowErrorDialog(
                    when (it) {
                        is StatisticsNoAccessException -> {
                            Text.Resource(R.string.statistics_error_dialog_summary_no_access)
                        }
                        is StatisticsUserNotFoundException -> {
                            Text.Resource(R.string.statistics_error_dialog_summary_user_not_found)
                        }
                        is ServiceException -> {
                            // The service's own message is shown verbatim when present, and the
                            // general summary is used otherwise.
                            it.message?.let { message -> createPlain(message) } ?: Text.Resource(
                                R.string.statistics_error_dialog_summary_general
                            )
                        }
                        else -> {
                            Text.Resource(R.string.statistics_error_dialog_summary_general)
                        }
                    }
                )

                // The placeholder replaces Loading so the screen does not spin indefinitely behind
                // the dialog.
                _state.value = StatisticsState.Empty(
                    Text.Resource(R.string.statistics_error_placeholder)
                )
            }
        }
    }

    /**
     * Navigation goes through the shared event bus from a viewModelScope coroutine, with an entry
     * key built from the post id and an empty second argument.
     */
    fun onPostClicked(entryId: Long) {
        viewModelScope.launch {
            navigationEventBus.navigate(
                ScreenData.ByNavDirections(
                    GraphsDirections.toEntry(EntryKey(id = entryId.toInt(), ""))
                )
            )
        }
    }

    /**
     * Back is reported to the UI as an action instead of going through the navigation bus.
     */
    fun onBackClicked() {
        actions.value = Action.NavigateBack
    }

    @AssistedFactory
    interface Factory {
        /**
         * Hilt calls this to create the ViewModel, passing the screen's StatisticsParam in as the
         * assisted param.
         */
        fun create(statisticsParam: StatisticsParam): StatisticsViewModel
    }
}
