/*
 * Shows the body of a post summary sheet by branching on the view model's current summary state: a
 * titled, scrollable bullet list with an AI-generated note for data, a retry placeholder for an
 * error, and a loader while loading. PostSummaryContent only holds the view model and reads from
 * it; Render is a ColumnScope extension, so it must be called inside a Column. The error branch
 * hands control back through viewModel::retry.
 */
package ru.galnelio.feature_post_menus.summaryBottomSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.compose.FillParentLoader
import ru.galnelio.core_common.compose.FillParentRetryPlaceholder
import ru.galnelio.core_common.compose.ktx.lineHeightInDp
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.subtitle15
import ru.galnelio.core_theme.title17
import ru.galnelio.core_theme.title17Medium
import ru.galnelio.feature_post_menus.summaryBottomSheet.model.PostSummaryState

class PostSummaryContent (val viewModel: PostSummaryViewModel) {
    @Composable
    fun ColumnScope.Render() {
        Box {
            // Data is matched by type because it carries the items, while Error and Loading are
            // matched as single instances; the Box around the when lets those two branches size
            // and align themselves against it.
            when (val state = viewModel.summaryState.value) {
                is PostSummaryState.Data -> {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            modifier = Modifier.padding(start = 16.dp),
                            text = stringResource(R.string.summary_title),
                            style = title17Medium,
                            color = AppTheme.colorScheme.textAccent
                        )

                        Spacer(modifier = Modifier.height(20.dp))

                        // Only the items and the footer scroll; the title and the 20dp spacer
                        // above stay fixed. spacedBy puts 20dp between every pair of children,
                        // including between the last item and the footer.
                        Column(
                            modifier = Modifier.verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.spacedBy(20.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Each string becomes one row; an empty list leaves just the title and
                            // the footer.
                            state.items.forEach {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    // Bullet cell: as tall as one text line, dot pinned to its end
                                    Box(modifier = Modifier
                                        .width(26.dp)
                                        .height(title17.lineHeightInDp())) {
                                        // Modifier order matters here: padding comes before
                                        // background and size, so the element is 10dp wide and 8dp
                                        // tall but only its lower-left 6dp square is painted.
                                        // Aligned to the end of the 26dp cell, the dot spans 16dp
                                        // to 22dp across. Centred in the line height, it sits 1dp
                                        // below the middle of the first text line.
                                        Box(modifier = Modifier
                                            .align(Alignment.CenterEnd)
                                            .padding(
                                                top = 2.dp,
                                                end = 4.dp
                                            )
                                            .background(AppTheme.colorScheme.textAccent, CircleShape)
                                            .size(6.dp)
                                        )
                                    }

                                    // fillMaxWidth takes the rest of the row after the 26dp bullet
                                    // cell. Long text wraps below its first line, and the bullet
                                    // stays beside that first line because the row aligns to the
                                    // top.
                                    Text(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 8.dp, end = 16.dp),
                                        text = it,
                                        style = title17.copy(color = AppTheme.colorScheme.textPrimary)
                                    )
                                }
                            }
                            // The footer is inside the scrolling column, so it scrolls with the
                            // items. Its top padding adds to the 20dp spacing for a 22dp gap. The
                            // 26dp bottom padding keeps space under it at the end of the scroll.
                            Text(
                                modifier = Modifier
                                    .padding(start = 25.dp, top = 2.dp, bottom = 26.dp),
                                text = stringResource(R.string.ai_generated),
                                style = subtitle15,
                                color = AppTheme.colorScheme.textTertiary
                            )
                        }
                    }

                }

                PostSummaryState.Error -> {
                    // The placeholder is centred in the Box at a fixed 250dp height, so the sheet
                    // keeps a steady size while a retry is pending.
                    FillParentRetryPlaceholder(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .height(250.dp),
                        onClick = viewModel::retry
                    )
                }

                PostSummaryState.Loading -> {
                    // The loader uses the same 250dp height as the error placeholder, so switching
                    // between these two states keeps the sheet the same height.
                    FillParentLoader(
                        modifier = Modifier
                            .height(250.dp)
                    )
                }
            }
        }
    }
}
