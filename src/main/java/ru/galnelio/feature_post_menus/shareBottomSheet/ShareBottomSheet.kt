/*
 * Shows a share menu as a bottom sheet: a handle, a title, then the state's items in a FlowRow.
 * The row's measured width is split evenly among as many items as fit at 82dp each. Tapping an
 * item reports its id through the callbacks and then asks the caller to dismiss the sheet.
 */
package ru.galnelio.feature_post_menus.shareBottomSheet

import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.width
import ru.galnelio.core_common.compose.bottomSheet.BottomSheet
import ru.galnelio.core_common.compose.bottomSheet.SimpleBottomSheetHandleItem
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.title17Medium
import ru.galnelio.core_utils.text.ktx.resolveText
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetCallbacks
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShareBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    visible: Boolean,
    state: ShareBottomSheetState,
    callbacks: ShareBottomSheetCallbacks,
    onDismissRequest: () -> Unit
) {
    BottomSheet(
        modifier = modifier,
        state = sheetState,
        visible = visible,
        onDismissed = onDismissRequest,
        shape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp
        )
    ) {
        val spacerModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)

        SimpleBottomSheetHandleItem()

        Text(
            text = state.title.resolveText(),
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 10.dp),
            style = title17Medium.copy(
                color = AppTheme.colorScheme.textPrimary
            )
        )

        // This is the minimum width per item. It is converted to pixels because onSizeChanged
        // reports the row width in pixels.
        val sharePostPx = with(LocalDensity.current) { 82.dp.toPx() }
        // This stays 0 until the row is first measured. The effect below skips that value.
        val flowWidthPx = remember { mutableIntStateOf(0) }
        // Despite its name, this holds the width of one item in pixels, not a count. Items are 0
        // wide until the first measurement sets it.
        val itemCount = remember { mutableIntStateOf(0) }

        // Splits the row width evenly between as many items as fit into it
        LaunchedEffect(flowWidthPx.intValue) {
            if (flowWidthPx.intValue > 0) {
                // Dividing Int by Float gives a Float that toInt truncates. For example, a 1080px
                // row at density 3 (82dp = 246px) gives 4.39, so 4. A row narrower than 246px
                // gives 0, which is raised to 1 so the division below never divides by zero.
                val count = (flowWidthPx.intValue / sharePostPx).toInt().let {
                    if (it < 1) 1 else it
                }
                // This is integer division, so leftover pixels go unused. For example, 1080 / 4 =
                // 270px per item, and 1000 / 3 = 333px per item, leaving 1px unused.
                itemCount.intValue = flowWidthPx.intValue / count
            }
        }

        // onSizeChanged comes after the horizontal padding, so the width it reports excludes the
        // 16dp on each side.
        FlowRow(
            modifier = spacerModifier
                .align(Alignment.CenterHorizontally)
                .onSizeChanged { flowWidthPx.intValue = it.width }
        ) {
            // Items read the per-item width from this state and resize when it changes. The item id is
            // sent before the sheet is dismissed.
            val density = LocalDensity.current
            state.items.forEach { item ->
                ShareItemButton(Modifier.width(with(density) { itemCount.intValue.toDp() }), item) {
                    callbacks.onItemClick(item.id)
                    onDismissRequest()
                }
            }
        }

        // Leaves 24dp of bottom space below the items.
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun ShareItemButton(modifier: Modifier, item: ShareBottomSheetState.Item, onClick: () -> Unit) {
    // The container and content colours are transparent in both enabled and disabled states. The
    // label stays visible only because it sets its own colour. Zero horizontal padding lets the
    // label use the full computed item width.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        contentPadding = PaddingValues(
            horizontal = 0.dp,
            vertical = 10.dp
        ),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        )
    ) {
        // The colour comes from a resource id on the item and overrides the transparent content
        // colour.
        Text(text = item.text.resolveText(), color = colorResource(item.textColor))
    }
}
