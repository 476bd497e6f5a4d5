/*
 * Shows the discovery search filter screen and connects it to DiscoveryFilterViewModel.
 * DiscoveryFilterContent draws the current sort, date and three flags from the model's state.
 * Clicks either flip those states directly or call the model. The model answers through its
 * actions stream, and each action either opens a picker dialog or returns a DiscoveryFilter to the
 * caller and closes the screen. Dialog visibility is local composition state, kept separate from
 * the model.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.entities.TextCaptionEntity
import ru.galnelio.core_common.compose.entities.TextSwitchEntity
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.components.DateDialog
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.components.SortDialog
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.components.Toolbar
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter.Date
import ru.galnelio.osnova.mvvm.discovery.discoverySearch.discoveryFilter.model.DiscoveryFilter.Sort

@Composable
fun DiscoveryFilterScreen(
    model: DiscoveryFilterViewModel,
    onSetFragmentResult: (result: DiscoveryFilter) -> Unit,
    onBackClicked: () -> Unit
) {
    // A non-null value means the matching dialog is shown, opened on that value. Null hides it.
    // Because this is plain remember state, it is lost if the composable leaves composition.
    var dateDialog by remember { mutableStateOf<Date?>(null) }
    var sortDialog by remember { mutableStateOf<Sort?>(null) }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect starts once per entry into composition. repeatOnLifecycle collects only while the
    // lifecycle is at least STARTED, cancels on stop and starts a fresh collection on the next
    // start.
    LaunchedEffect(Unit) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.actions.collect { action ->
                model.mutableActions.value = null
                when (action) {
                    is DiscoveryFilterViewModel.Action.NavigateBackWithResult -> {
                        // The result is handed over before navigating back, so the caller gets the
                        // filter before this screen closes.
                        onSetFragmentResult(action.result)
                        onBackClicked()
                    }
                    is DiscoveryFilterViewModel.Action.ShowSortSelectorDialog -> {
                        // Storing the sort from the action opens SortDialog below, preselected
                        // with it.
                        sortDialog = action.sort
                    }
                    is DiscoveryFilterViewModel.Action.ShowDataSelectorDialog -> {
                        dateDialog = action.date
                    }
                    null -> {}
                }
            }
        }
    }

    Surface {
        // The model's state values are read here, so changing any of them recomposes the content.
        // Each toggle writes the inverse of the current value straight into the model.
        DiscoveryFilterContent(
            sort = model.sortState.value,
            date = model.dateState.value,
            exactMatch = model.flagOneState.value,
            searchInTitles = model.flagTwoState.value,
            editorialPosts = model.flagThreeState.value,
            onSortClick = model::onSortClick,
            onDateClick = model::onDateClick,
            onExactMatchClick = {
                model.flagOneState.value = !model.flagOneState.value
            },
            onSearchInTitlesClick = {
                model.flagTwoState.value = !model.flagTwoState.value
            },
            onEditorialPostsClick = {
                model.flagThreeState.value = !model.flagThreeState.value
            },
            onClose = onBackClicked,
            onReset = model::onSaveClicked
        )
    }

    // Picking a sort writes it to the model and closes the dialog. Dismissing only closes it and
    // leaves the model's sort unchanged.
    sortDialog?.let {
        SortDialog(
            sort = it,
            onSortSelected = { sort ->
                model.sortState.value = sort
                sortDialog = null
            },
            onDismissRequest = { sortDialog = null }
        )
    }

    // Works like the sort dialog. Its callback is named onSortSelected but writes the chosen date
    // into the model's date state.
    dateDialog?.let {
        DateDialog(
            date = it,
            onSortSelected = { date ->
                model.dateState.value = date
                dateDialog = null
            },
            onDismissRequest = { dateDialog = null }
        )
    }
}

/**
 * Stateless layout that draws only the values passed in and forwards every click to its callbacks.
 */
@Composable
fun DiscoveryFilterContent(
    sort: Sort,
    date: Date,
    exactMatch: Boolean,
    searchInTitles: Boolean,
    editorialPosts: Boolean,
    onSortClick: () -> Unit,
    onDateClick: () -> Unit,
    onExactMatchClick: () -> Unit,
    onSearchInTitlesClick: () -> Unit,
    onEditorialPostsClick: () -> Unit,
    onClose: () -> Unit,
    onReset: () -> Unit
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background)
    ) {
        // The toolbar's save action receives onReset, which the screen wires to the model's
        // onSaveClicked.
        Toolbar(onBackClicked = onClose, onSaveClicked = onReset)

        Spacer(modifier = Modifier.height(8.dp))

        // Each row shows the label resource held by the current sort or date value.
        TextCaptionEntity(
            title = Text.Resource(R.string.discovery_search_filter_sort),
            value = Text.Resource(sort.resId),
            onClick = onSortClick
        )

        TextCaptionEntity(
            title = Text.Resource(R.string.discovery_search_filter_date),
            value = Text.Resource(date.resId),
            onClick = onDateClick
        )

        // The switch callbacks take no argument, so the caller must flip the value itself rather
        // than receive the new one.
        TextSwitchEntity(
            title = Text.Resource(R.string.discovery_search_filter_exact_match),
            checked = exactMatch,
            onCheckedChange = onExactMatchClick
        )

        TextSwitchEntity(
            title = Text.Resource(R.string.discovery_search_filter_search_in_titles),
            checked = searchInTitles,
            onCheckedChange = onSearchInTitlesClick
        )

        TextSwitchEntity(
            title = Text.Resource(R.string.discovery_search_filter_editorial_posts),
            checked = editorialPosts,
            onCheckedChange = onEditorialPostsClick
        )
    }
}
