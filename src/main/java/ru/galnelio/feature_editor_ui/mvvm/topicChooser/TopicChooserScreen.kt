/*
 * Renders a topic picker: a toolbar that switches between a title with a search icon and a search
 * field, above a list that shows loading, error, empty or topic rows. TopicChooserScreen collects
 * the view model's toolbar and content flows into Compose state and passes them, with the view
 * model's search callbacks, to TopicChooserContent. The only state TopicChooserContent keeps is
 * the typed query and the scroll position. Typing or clearing updates the local query and then
 * forwards the same text to the view model, and choosing a topic only reports its id to the
 * caller.
 */
package ru.galnelio.feature_editor_ui.mvvm.topicChooser

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.list.items
import ru.galnelio.core_common.compose.toolbar.SimpleToolbar
import ru.galnelio.core_common.compose.toolbar.model.ToolbarIconItem
import ru.galnelio.core_common.compose.toolbar.model.ToolbarTextFieldItem
import ru.galnelio.core_common.compose.toolbar.model.ToolbarTextItem
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_editor_ui.component.TopicItem
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.model.TopicChooserState
import ru.galnelio.feature_editor_ui.mvvm.topicChooser.model.TopicChooserToolbarState
import theme.iconTint

@Composable
fun TopicChooserScreen(
    viewModel: TopicChooserViewModel,
    onBackClicked: () -> Unit,
    onChosen: (Long) -> Unit,
) {
    Surface {
        // Idle and Loading are used until the flows emit, so the first frame shows the plain title
        // and the loading row.
        val toolbarState by viewModel.toolbarState.collectAsState(TopicChooserToolbarState.Idle)
        val contentState by viewModel.state.collectAsState(TopicChooserState.Loading)

        TopicChooserContent(
            state = contentState,
            toolbarState = toolbarState,
            onSearchQueryChanged = viewModel::onSearchQueryChanged,
            onChosen = onChosen,
            onSearchClicked = viewModel::onSearchClicked,
            onBackClicked = onBackClicked,
        )
    }
}

@Composable
fun TopicChooserContent(
    modifier: Modifier = Modifier,
    state: TopicChooserState,
    toolbarState: TopicChooserToolbarState,
    onSearchQueryChanged: (String) -> Unit,
    onChosen: (Long) -> Unit,
    onSearchClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colorScheme.background, RectangleShape),
    ) {
        // Held with remember rather than rememberSaveable, so the typed text is lost on
        // configuration change even if the view model still reports a search state.
        var queryState by remember { mutableStateOf("") }
        val (list, toolbar) = createRefs()

        SimpleToolbar(
            modifier = Modifier.constrainAs(toolbar) {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
                width = Dimension.fillToConstraints
            },
            navigationIcon = {
                ToolbarIconItem(
                    iconRes = R.drawable.osnova_theme_ic_back,
                    tint = AppTheme.iconTint(),
                    onClick = onBackClicked,
                )
            },
            title = {
                when (toolbarState) {
                    TopicChooserToolbarState.Idle -> {
                        ToolbarTextItem(
                            text = Text.Resource(R.string.editor_topic_chooser_toolbar_title),
                        )
                    }
                    // Both search states show the same focused field; they differ only in the
                    // action icon.
                    TopicChooserToolbarState.SearchFilled,
                    TopicChooserToolbarState.Search -> {
                        ToolbarTextFieldItem(
                            value = queryState,
                            hint = Text.Resource(R.string.editor_topic_chooser_search_hint),
                            focused = true,
                            onValueChange = { newText ->
                                queryState = newText
                                onSearchQueryChanged(newText)
                            }
                        )
                    }
                }
            },
            actions = {
                when (toolbarState) {
                    TopicChooserToolbarState.Idle -> {
                        ToolbarIconItem(
                            iconRes = R.drawable.ic_search_outline,
                            tint = AppTheme.iconTint(),
                            onClick = onSearchClicked,
                        )
                    }
                    // No action icon is drawn in this state.
                    TopicChooserToolbarState.Search -> {
                    }
                    TopicChooserToolbarState.SearchFilled -> {
                        // Clearing resets the local field and sends an empty query to the view
                        // model together so both hold the same text; any switch of toolbar state
                        // must come back through the toolbar flow.
                        ToolbarIconItem(
                            iconRes = R.drawable.osnova_theme_ic_close,
                            tint = AppTheme.iconTint(),
                            onClick = {
                                queryState = ""
                                onSearchQueryChanged("")
                            },
                        )
                    }
                }
            },
        )

        val listState = rememberLazyListState()

        // Scroll back to the top whenever a new list of topics arrives
        LaunchedEffect(state) {
            // The effect restarts whenever the state value changes, and only Ready states scroll,
            // so a new result list after typing "ab" starts at its first row instead of the old
            // offset.
            if (state is TopicChooserState.Ready) {
                listState.scrollToItem(0)
            }
        }

        LazyColumn(
            state = listState,
            modifier = Modifier
                .padding(top = 8.dp)
                .constrainAs(list) {
                    centerHorizontallyTo(parent)
                    top.linkTo(toolbar.bottom)
                    bottom.linkTo(parent.bottom)
                    // With top tied to the toolbar and bottom to the parent, fillToConstraints
                    // gives the list exactly the remaining height.
                    height = Dimension.fillToConstraints
                    width = Dimension.fillToConstraints
                },
        ) {
            when (state) {
                is TopicChooserState.Loading -> {
                    item { LoadingPlaceholder() }
                }
                is TopicChooserState.Ready -> {
                    // Rows are keyed by topic id, so a row stays tied to its topic when the
                    // filtered list reorders or shrinks.
                    items(
                        items = state.items,
                        key = { topic -> topic.id },
                    ) { topic ->
                        TopicItem(
                            modifier = Modifier,
                            imageUrl = topic.imageUrl,
                            label = topic.label,
                            isSelected = topic.isSelected,
                            id = topic.id,
                            onClick = { onChosen(topic.id) },
                        )
                    }
                }
                is TopicChooserState.Error -> {
                    // Error, Empty and Loading each render a single placeholder row inside the
                    // same scrolling list.
                    item { ErrorPlaceholder() }
                }
                is TopicChooserState.Empty -> {
                    item { EmptyPlaceholder() }
                }
            }
        }
    }
}
