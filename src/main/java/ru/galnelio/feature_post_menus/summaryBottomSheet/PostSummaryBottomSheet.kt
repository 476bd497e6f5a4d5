/*
 * Shows a post's summary in a bottom sheet whose content is drawn by PostSummaryContent, backed by
 * the given view model.
 */
package ru.galnelio.feature_post_menus.summaryBottomSheet

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ru.galnelio.core_common.compose.bottomSheet.SimpleBottomSheet

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PostSummaryBottomSheet(
    modifier: Modifier = Modifier,
    viewModel: PostSummaryViewModel,
    sheetState: SheetState,
    visible: Boolean,
    onDismissRequest: () -> Unit
) {
    // Navigation bar insets are added as padding so the summary isn't drawn under the system
    // navigation bar.
    val customModifier = modifier.padding(WindowInsets.navigationBars.asPaddingValues())
    SimpleBottomSheet(
        customModifier,
        sheetState,
        visible,
        onDismissRequest,
        {},
        { with(PostSummaryContent(viewModel = viewModel)) { Render() } },
        {}
    )
}
